package template_toolsbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.brilaria.template.tools.ToolsBoxManage;

import app.crop.R;

/** The tools box page: one button per measuring tool, each opening it through {@link ToolsBoxManage}. */
public class ToolsBoxFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_box, container, false);
        int[] buttons = {R.id.toolSpirit, R.id.toolProtractor, R.id.toolRuler, R.id.toolGuaHua, R.id.toolDecibel, R.id.toolHelp};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolSpirit) {
            ToolsBoxManage.INSTANCE.goSpiritActivity(requireContext());
        } else if (id == R.id.toolProtractor) {
            ToolsBoxManage.INSTANCE.goProtractorActivity(requireContext());
        } else if (id == R.id.toolRuler) {
            ToolsBoxManage.INSTANCE.goRulerActivity(requireContext());
        } else if (id == R.id.toolGuaHua) {
            ToolsBoxManage.INSTANCE.goGuaHuaActivity(requireContext());
        } else if (id == R.id.toolDecibel) {
            ToolsBoxManage.INSTANCE.goDecibelActivity(requireContext());
        } else if (id == R.id.toolHelp) {
            ToolsBoxManage.INSTANCE.goSmartMeasureHelpActivity(requireContext());
        }
    }
}
