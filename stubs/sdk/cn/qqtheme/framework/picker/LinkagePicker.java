// Stand-in for the qqtheme WheelPicker pickers: the options are shown as a list in a dialog, and the one tapped is reported.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

/**
 * Two or three linked lists, one dialog after another: the first choice gives the second list,
 * and so on. Generic only as the app writes it ("new LinkagePicker<>"); the options are strings.
 */
public class LinkagePicker<T> {
    private final Activity activity;
    private final DataProvider provider;
    private final String[] labels = {"", "", ""};
    private final int[] selected = {0, 0, 0};
    private OnStringPickListener listener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    /** Whether a wheel wraps round: a list doesn't. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setLabel(String firstLabel, String secondLabel) {
        labels[0] = firstLabel;
        labels[1] = secondLabel;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selected[0] = firstIndex;
        selected[1] = secondIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        showLevel(0, new String[3], new int[3]);
    }

    private void showLevel(final int level, final String[] picked, final int[] indexes) {
        final List<String> data = level == 0 ? provider.provideFirstData()
                : level == 1 ? provider.provideSecondData(indexes[0])
                : provider.provideThirdData(indexes[0], indexes[1]);
        String[] shown = new String[data.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = data.get(i) + labels[level];
        }
        OptionPicker.showList(activity, shown, selected[level], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picked[level] = data.get(which);
                indexes[level] = which;
                if (level + 1 < (provider.isOnlyTwo() ? 2 : 3)) {
                    showLevel(level + 1, picked, indexes);
                } else if (listener != null) {
                    listener.onPicked(picked[0], picked[1], picked[2]);
                }
            }
        });
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
