// Stand-in for the qqtheme WheelPicker pickers: the options are shown as a list in a dialog, and the one tapped is reported.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** One list of options; the label is shown after each. */
public class OptionPicker {
    private final Activity activity;
    private final String[] options;
    private int selectedIndex;
    private String label = "";
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    /** Wheel rows shown around the selected one: a list shows them all. */
    public void setOffset(int offset) {
    }

    /** The wheel's sliding in: the dialog has its own. */
    public void setAnimationStyle(int animationStyle) {
    }

    /** The wheel's text size: the list keeps the theme's. */
    public void setTextSize(int textSize) {
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] shown = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            shown[i] = options[i] + label;
        }
        showList(activity, shown, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onOptionPicked(which, options[which]);
            }
        });
    }

    /** A dialog of the items with the checked one marked; a tap closes it and reports the item. */
    static void showList(Activity activity, String[] items, int checked, final DialogInterface.OnClickListener onPick) {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, checked < items.length ? checked : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPick.onClick(dialog, which);
                    }
                })
                .show();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
