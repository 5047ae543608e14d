package app.update.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreListHelperTest {
    @Test
    public void entriesJoinWithTheirScoresAndTheHighestScoreWins() {
        ScoreListHelper checker = new ScoreListHelper();
        List<Match> list = Arrays.asList(new Match("a", 1f), new Match("b", 3f), new Match("c", 2f));
        assertEquals(3f, checker.maxScore(list), 0f);
        assertEquals("1.0a\n3.0b\n2.0c\n", checker.joinEntries(list));
        assertTrue(checker.containsEntry(list, new Match("b", 9f)));
    }

    @Test
    public void sectionsWithoutALinkLineGiveNoEntries() {
        // The section separator is hidden (empty): each character is a section of one line, which holds no entry.
        List<Object> results = new ArrayList<>();
        new ScoreListHelper().dispatch("http://127.0.0.1:8765/list/", "9.5\nsong", new ResultListener() {
            @Override
            public void onResults(List<Match> list) {
                results.addAll(list);
            }

            @Override
            public void onEmpty() {
                results.add("empty");
            }
        });
        assertEquals(Arrays.asList("empty"), results);
        assertEquals("http://127.0.0.1:8765/list/a.txt", LinkResolver.extract("http://127.0.0.1:8765/list/x", "a.txt"));
    }

    @Test
    public void savingTellsTheUserWhenTheListFileCanNotBeRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "scores.txt");
        Files.write(file.toPath(), "kept\n".getBytes());
        // The charset name of the read is hidden (empty): reading fails and the user is told.
        assertFalse(new ScoreListHelper().saveAndReport(app, file.getPath(), Arrays.asList(new Match("a", 1f))));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("kept\n", new String(Files.readAllBytes(file.toPath())));
    }
}
