/*
 * Declares an AppModule contract for login state and related screens. Results come back either
 * directly, as booleans, JSON, a HashMap of string lists, classes or a Fragment, or through Kotlin
 * function callbacks: requestLogin and checkLogin report a Boolean, accountInfo delivers an
 * AccountInfo, and showNewUserDialog takes a precondition hook and a success callback.
 */
package app.sdk.mine.login;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.weldeza.bridge.mine.bean.AccountInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.sdk.mine.base.AppModule;

public interface LoginController extends AppModule {

    boolean isLoggedIn();

    void loginWithWechat();

    JSONObject getJsonInfo();

    void openMainActivity(final Context context);

    void init(final Context context);

    HashMap<String, List<String>> getEntriesByDate(final Context context);

    Fragment createFragment();

    Class<?> getPageClass();

    Class<?> getDetailClass();

    void requestLogin(final Activity activity, final Function1<? super Boolean, Unit> callback);

    void showDialog(final Context context);

    void isAddDataByRoom(final Context context, final String jsonUrl);

    void checkLogin(final Context context, final Function1<? super Boolean, Unit> loginCallback);

    void accountInfo(final boolean forceFetch, final Function1<? super AccountInfo, Unit> callback);

    void showNewUserDialog(Context context, Function0<Unit> preConditionHook, Function0<Unit> onSuccessCb);
}
