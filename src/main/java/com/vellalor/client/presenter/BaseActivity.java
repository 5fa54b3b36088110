/*
 * Base for the app's activities. onCreate registers the instance with ActivityJumpControl,
 * inflates the subclass layout from bindLayout, prepares the shared TTSController, binds views
 * with ButterKnife, and then hands off to initDatas. Subclasses get helpers for one loading
 * dialog, one confirm dialog, one toast, spoken text and the soft keyboard. Most helpers first
 * check isDestroyedCompatible, so nothing is shown on a dead activity. onDestroy undoes the
 * registration, closes whatever the helpers left open, and removes HTTP tasks filed under this
 * instance's key.
 */
package com.vellalor.client.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.vellalor.client.R;
import com.vellalor.client.geomap.TTSController;
import com.vellalor.client.tools.ActivityJumpControl;

public abstract class BaseActivity extends FragmentActivity implements MyHttpCycleContext {

    /**
     * Built from hashCode, so each activity instance gets its own key. The HTTP layer reads it
     * through getHttpTaskKey, and onDestroy uses it to remove this instance's tasks.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    protected Context context;
    protected Activity activity;
    private Dialog loadingdialog = null;
    private Dialog dialog;
    private TTSController mTtsManager;
    private Toast toast = null;
    protected String TAG = "BaseActivity";
    /**
     * Set only in onDestroy. It serves as the destroyed test on devices below API 17, where
     * isDestroyed is unavailable.
     */
    private boolean destroyed = false;
    /**
     * Holds only the most recent listener. A second permissionRequests call replaces the first
     * listener, and any pending result is then delivered to the newer one.
     */
    private RequestPermissionsListener onPermissionListener;//授权回调
    protected abstract int bindLayout();//绑定视图

    protected abstract void initDatas(Bundle savedInstanceState);//初始化数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the layout is set, and onDestroy removes it again.
        ActivityJumpControl.addActivity(this,this.getClass());
        context=this;
        activity=this;
        // TAG becomes the concrete subclass's simple name; for example, a subclass MainActivity
        // logs under "MainActivity".
        TAG=activity.getClass().getSimpleName();
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied by this inflate call.
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(bindLayout(), null);
        setContentView(view);
        // Must follow setContentView because ButterKnife.bind looks views up in the installed
        // layout. initDatas then runs last, so subclasses can use bound views and the TTS engine.
        befDatasset();
        initDatas(savedInstanceState);
    }

    private void befDatasset() {
        // The TTSController comes from getInstance with the application context, and init is
        // called again on every activity creation.
        mTtsManager = TTSController.getInstance(getApplicationContext());
        mTtsManager.init();
        ButterKnife.bind(this);
        StatusBarCompat.StatusBarLightMode(activity);//解决状态栏颜色兼容
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the instance for isDestroyedCompatible on pre-17 devices before the helper objects
        // are released below.
        destroyed = true;
        ActivityJumpControl.removeActivity(this);
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
        // Both dialogs are dismissed and nulled so no dialog window outlives the activity.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        if (null != loadingdialog) {
            loadingdialog.dismiss();
            loadingdialog = null;
        }
        // Hands the per-instance key to HttpTaskHandler so tasks filed under it are removed along
        // with the activity.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * On API 17 and later the platform isDestroyed answer is used. Below that, the local flag or
     * isFinishing decides, so a finishing activity also counts as destroyed there.
     */
    protected boolean isDestroyedCompatible() { //判断activity是否已销毁
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    /**
     * Requests a single permission with request code 1. If it is already granted, the listener is
     * called at once with true and no system dialog appears; otherwise the answer arrives later
     * through onRequestPermissionsResult. The listener must be non-null for the already-granted
     * path.
     */
    protected void permissionRequests(String permissionbase,RequestPermissionsListener listener){
        onPermissionListener=listener;
        if(ContextCompat.checkSelfPermission(this.getContext(), permissionbase)!= PackageManager.PERMISSION_GRANTED){
            //缺少权限,进行权限申请
            ActivityCompat.requestPermissions(activity,
                    new String[]{permissionbase},//权限名
                    1);//请求标签
        }else{
            onPermissionListener.PermissionRationale(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                          @NonNull String[] permissions,
                                          @NonNull int[] grantResults) {
        // Only request code 1 with a non-empty result is handled here. An empty grantResults and
        // any other code go to the superclass, so the listener is not called in those cases.
        if (requestCode == 1&&grantResults.length>0) {
            // Only the first entry is checked, matching the single permission requested in
            // permissionRequests.
            if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
                if(onPermissionListener!=null) onPermissionListener.PermissionRationale(true);
            }else{
                if(onPermissionListener!=null) onPermissionListener.PermissionRationale(false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,grantResults);
        }
    }

    /**
     * Kept in its own TargetApi(17) method so the isDestroyed call stays behind the version check
     * in isDestroyedCompatible.
     */
    @TargetApi(17)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * Focus is requested at once, but the keyboard is shown 200 ms later and only if the view
     * still holds focus, so a focus change in between cancels it. A null view shows the keyboard
     * unconditionally.
     */
    protected void showKeyboardDelayed(final View viewToFocus) {
        if (viewToFocus != null) {
            viewToFocus.requestFocus();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (viewToFocus == null || viewToFocus.isFocused()) {
                    showKeyboard(true);
                }
            }
        }, 200);
    }

    /**
     * With no focused view, showing falls back to toggleSoftInput with SHOW_FORCED, since
     * showSoftInput needs a target view. Hiding does nothing when nothing has focus.
     */
    protected void showKeyboard(boolean show) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (activity.getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else {
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showloading() {
        showloading("");
    }

    /**
     * Any previous loading dialog is dismissed first, so at most one is tracked. The dialog cannot
     * be closed by the back key or an outside touch; it stays until dismissloading or onDestroy.
     */
    protected void showloading(String tip) {
        if (isDestroyedCompatible()) {
            return;
        }
        if (null != loadingdialog) {
            loadingdialog.dismiss();
            loadingdialog = null;
        }
        loadingdialog = new Dialog(context, R.style.myDialog_style);
        loadingdialog.setContentView(R.layout.loading);
        loadingdialog.show();
        TextView loading_title_tv = loadingdialog.findViewById(R.id.loading_tv);
        loading_title_tv.setText(tip);
        // The window attributes are written back unchanged; only the gravity is set to center.
        Window window = loadingdialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        loadingdialog.setCanceledOnTouchOutside(false);
        loadingdialog.setCancelable(false);
    }

    /**
     * The field is kept after dismissing, so the next showloading or onDestroy dismisses the same
     * Dialog again.
     */
    public void dismissloading() {
        if (isDestroyedCompatible()) {
            return;
        }
        if (null != loadingdialog)
            loadingdialog.dismiss();
    }

    /**
     * Each call speaks on a new thread so the caller's thread is not held by startSpeaking.
     * Nothing is said once the activity is destroyed.
     */
    protected void showtts(final String content) {
        if (isDestroyedCompatible()) {
            return;
        }
        new Thread() {
            public void run() {
                mTtsManager.startSpeaking(content);
            }
        }.start();
    }

    public void showMessage(String message) {
        if (isDestroyedCompatible()) {
            return;
        }
        // Cancelling the previous toast makes a new message replace the old one rather than queue
        // behind it.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Defaults to a dialog that neither the back key nor an outside touch can cancel.
     */
    public void dialogdefault(String title, String message, String okbuttonName, String cancleButtonName, final View.OnClickListener okbutton, final View.OnClickListener cancalbutton) {
        dialogdefault(title,message,okbuttonName,cancleButtonName,okbutton,cancalbutton,false);
    }

    protected void dialogdefault(String title, String message, String okbuttonName, String cancleButtonName, final View.OnClickListener okbutton, final View.OnClickListener cancalbutton, boolean touchoutcancle) {
        // Colors of 0 mean the button text keeps the layout's own color.
        dialogdefault(title, message, okbuttonName, cancleButtonName, okbutton, cancalbutton, 0, 0, touchoutcancle);
    }

    protected void dismissdefaultdialog() {
        if (isDestroyedCompatible()) {
            return;
        }
        if (null != dialog)
            dialog.dismiss();
    }

    /**
     * Builds the shared confirm dialog, replacing any one still open. An empty title hides the
     * title view, and an empty cancel name hides the cancel button. title and cancleButtonName
     * must be non-null because equals is called on them. touchoutcancle governs both the back key
     * and outside touches.
     */
    protected void dialogdefault(String title, String message, String okbuttonName, String cancleButtonName, final View.OnClickListener okbutton, final View.OnClickListener cancalbutton, @ColorInt int okcolor, @ColorInt int cancolor, boolean touchoutcancle) {
        if (isDestroyedCompatible()) {
            return;
        }
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.myDialog_style);
        dialog.setContentView(R.layout.dialog_default);
        dialog.setCancelable(touchoutcancle);
        dialog.setCanceledOnTouchOutside(touchoutcancle);//外部取消
        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView btn_ok = dialog.findViewById(R.id.btn_OK);
        TextView btn_cannel = dialog.findViewById(R.id.btn_Cannel);
        if (title.equals("")) tv_title.setVisibility(View.GONE);
        else tv_title.setText(title);
        tv_message.setText(message);
        if (cancleButtonName.equals("")) btn_cannel.setVisibility(View.GONE);
        else {
            btn_cannel.setVisibility(View.VISIBLE);
            btn_cannel.setText(cancleButtonName);
            // Because 0 marks "no color", a fully transparent color value of 0 cannot be applied
            // to either button.
            if (cancolor != 0) btn_cannel.setTextColor(cancolor);
            btn_cannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback runs. A callback that opens
                    // another dialog through dialogdefault therefore replaces the field
                    // afterwards, and its new dialog stays up.
                    dialog.dismiss();
                    if (cancalbutton != null) cancalbutton.onClick(view);
                }
            });
        }
        btn_ok.setText(okbuttonName);
        if (okcolor != 0) btn_ok.setTextColor(okcolor);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (okbutton != null) okbutton.onClick(view);
            }
        });
        Window dialogWindow = dialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80 percent of the display width; for example, a 1080 px display gives (int)
        // 864.0 = 864 px. The height keeps the layout's value.
        p.width = (int) (d.getWidth() * 0.80); // 宽度设置为屏幕的0.8
        dialogWindow.setGravity(Gravity.CENTER);//显示在中间
        dialogWindow.setAttributes(p);
    }

}
