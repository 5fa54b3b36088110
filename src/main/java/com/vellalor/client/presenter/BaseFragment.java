/*
 * Base for the app's fragments. onCreateView inflates the subclass layout once and caches it,
 * prepares the shared TTSController, binds views with ButterKnife and calls initDatas.
 * onDestroyView detaches and unbinds so the cached view can be attached again. The destroyed field
 * is true from onCreateView until onDestroy, and the loading, toast, speech and dialog helpers
 * return early while it is false. context and activity both point to the host activity captured in
 * onCreateView.
 */
package com.vellalor.client.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.vellalor.client.R;
import com.vellalor.client.geomap.TTSController;

public abstract class BaseFragment extends Fragment implements MyHttpCycleContext {

    /**
     * Per-instance key built from hashCode. getHttpTaskKey returns it to the HTTP layer, and
     * onDestroy passes it to HttpTaskHandler.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    protected Context context;
    protected Activity activity;
    private Dialog loadingdialog = null;
    private Dialog dialog;
    private TTSController mTtsManager;
    private Toast toast = null;
    private View contentView = null;

    private Unbinder unbinder;
    /**
     * True from onCreateView until onDestroy; the UI helpers run only while it is true.
     */
    private boolean destroyed = false;

    protected abstract int bindLayout();//绑定视图

    protected abstract void initDatas(Bundle savedInstanceState);//初始化数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before anything else so that initDatas below can already use the UI helpers.
        destroyed = true;
        context = getActivity();
        activity = getActivity();
        // Inflated only on the first call. Later calls, such as returning from the back stack,
        // reuse the same view and its state, while binding and initDatas still run each time.
        if (contentView == null)
            contentView = inflater.inflate(bindLayout(), container, false);
        mTtsManager = TTSController.getInstance(context);
        mTtsManager.init();
        // The Unbinder is stored for onDestroyView, and each call rebinds to the cached view.
        unbinder = ButterKnife.bind(this, contentView);
        initDatas(savedInstanceState);
        if (contentView != null) {
            return contentView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * The cached view is removed from its parent first so the next onCreateView can attach it to a
     * new container. It must still have a parent here, or the cast call fails. Views are unbound
     * after the superclass call.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on the helpers do nothing. HTTP tasks filed under this fragment's key are then
        // removed.
        destroyed = false;
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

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

    protected void showKeyboard(boolean show) {
        // Uses the activity field, so it works only after onCreateView has run.
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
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

    protected void showloading() {
        showloading("");
    }

    /**
     * Replaces any previous loading dialog. Only outside touches are blocked; setCancelable is not
     * called, so the back key can still close it.
     */
    protected void showloading(String tip) {
        if (!destroyed) {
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
        Window window = loadingdialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        loadingdialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The field is not cleared, so a later showloading dismisses the same Dialog again before
     * creating a new one.
     */
    protected void dismissloading() {
        if (!destroyed) {
            return;
        }
        if (null != loadingdialog)
            loadingdialog.dismiss();
    }

    /**
     * One new thread per call keeps startSpeaking off the caller's thread.
     */
    protected void showtts(final String content) {
        if (!destroyed) {
            return;
        }
        new Thread() {
            public void run() {
                mTtsManager.startSpeaking(content);
            }
        }.start();
    }

    protected void showMessage(String message) {
        if (!destroyed) {
            return;
        }
        // The previous toast is cancelled first, so a new message replaces it rather than
        // queueing.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The title is always set, even when empty, and the window size and gravity come from the
     * style and layout. An empty cancleButtonName hides the cancel button, and it must not be null
     * because equals is called on it.
     */
    protected void dialogdefault(String title, String message, String okbuttonName, String cancleButtonName, final View.OnClickListener okbutton, final View.OnClickListener cancalbutton) {
        if (!destroyed) {
            return;
        }
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.myDialog_style);
        dialog.setContentView(R.layout.dialog_default);
        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView btn_ok = dialog.findViewById(R.id.btn_OK);
        TextView btn_cannel = dialog.findViewById(R.id.btn_Cannel);
        tv_title.setText(title);
        tv_message.setText(message);
        btn_ok.setText(okbuttonName);
        if (cancleButtonName.equals("")) btn_cannel.setVisibility(View.GONE);
        else {
            btn_cannel.setVisibility(View.VISIBLE);
            btn_cannel.setText(cancleButtonName);
            btn_cannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener runs before dismiss is called on the dialog held in
                    // the field.
                    if (cancalbutton != null) cancalbutton.onClick(view);
                    dialog.dismiss();
                }
            });
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okbutton != null) okbutton.onClick(view);
                dialog.dismiss();
            }
        });
    }
}
