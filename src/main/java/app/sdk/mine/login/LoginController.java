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

import app.sdk.mine.base.Bootstrap;

public interface LoginController extends Bootstrap {

    boolean isLoggedIn();

    void logout();

    JSONObject getUserInfo();

    void init(final Context context);

    HashMap<String, List<String>> getHeaders(final Context context);

    Fragment getFragment();

    Class<?> getLoginClass();

    Class<?> getHomeClass();

    void checkLogin(final Activity activity, final Function1<? super Boolean, Unit> callback);

    void openLogin(final Context context);

    void openPage(final Context context, final String jsonUrl);

    void login(final Context context, final Function1<? super Boolean, Unit> loginCallback);

    void fetchAccount(final boolean forceFetch, final Function1<? super AccountInfo, Unit> callback);

    void login(Context context, Function0<Unit> preConditionHook, Function0<Unit> onSuccessCb);
}
