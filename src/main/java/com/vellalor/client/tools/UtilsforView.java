/*
 * Builds small row views for detail screens: label and content text coloured with inline HTML font
 * tags, plus a phone row whose icon asks for confirmation through the given activity and then
 * opens the dialer. One shared instance is kept, and getInstance swaps in the latest caller's
 * context, which later inflation uses. The shorter overloads pass default grey colours to the
 * coloured variants.
 */
package com.vellalor.client.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalor.client.R;
import com.vellalor.client.activity.HistoryOrdDetActivity;

public class UtilsforView {
    /**
     * The shared instance keeps the last Context passed to getInstance for as long as the class
     * stays loaded.
     */
    private static UtilsforView utilsforView = null;
    private Context context = null;

    /**
     * Callers can also create separate instances with this public constructor, and getInstance
     * does not track those.
     */
    public UtilsforView(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance, and later calls reuse it with the new context swapped
     * in. No locking is done.
     */
    public static UtilsforView getInstance(Context context) {
        if (utilsforView == null) {
            utilsforView = new UtilsforView(context);
        } else {
            utilsforView.context = context;
        }

        return utilsforView;
    }

    public View upitemtvforhtml_onetv(String content1, String content2) {
        // The label gets the lighter grey and the content the darker grey.
        View view = upitemtvforhtml_onetv(content1,content2,"#b2b2b2","#4a4a4a");
        return view;
    }

    public View upitemtvforhtml_twotv(String content1, String content2, String content3, String content4) {
        View view = upitemtvforhtml_twotv(content1, content2, content3, content4, "#b2b2b2", "#4a4a4a");
        return view;
    }

    public View upitemtvforhtml_onetv(String label, String content,String labelColor,String contentColor) {
        // The view is inflated with no parent, so the caller must attach it.
        View convertView = LayoutInflater.from(context).inflate(
                R.layout.item_view_onetv, null);
        TextView tv = (TextView) convertView.findViewById(R.id.item_view_onetv);
        // Label and content share one TextView, each in its own font colour, separated by a
        // non-breaking space.
        tv.setText(Html.fromHtml("<font color='" + labelColor + "'>" + label + "</font>&nbsp;" + "<font color='" + contentColor + "'>" + content + "</font>"));
        return convertView;
    }

    public View upitemtvforhtml_twotv(String label1, String content1, String label2, String content2,String labelColor,String contentColor) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_view_twotv, null);
        TextView tv1 = (TextView) view.findViewById(R.id.item_view_tvtip);
        TextView tv2 = (TextView) view.findViewById(R.id.item_view_tvcontent);
        tv1.setText(Html.fromHtml("<font color='" + labelColor + "'>" + label1 + "</font>&nbsp;" + "<font color='" + contentColor + "'>" + content1 + "</font>"));
        tv2.setText(Html.fromHtml("<font color='" + labelColor + "'>" + label2 + "</font>&nbsp;" + "<font color='" + contentColor + "'>" + content2 + "</font>"));
        return view;
    }

    /**
     * Despite its name, this fills the two-view layout, with the label in the first view and the
     * content in the second, using the default colours.
     */
    public View upitemtvforhtml_onetv3(String label, String content) {
        View view = upitemtvforhtml_twotv3("#b2b2b2", label, "#4a4a4a", content);
        return view;
    }

    /**
     * Arguments alternate colour then text, unlike the other coloured variants, which take the
     * colours last.
     */
    public View upitemtvforhtml_twotv3(String labelColor, String label, String contentColor, String content) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_view_twotv, null);
        TextView tv1 = (TextView) view.findViewById(R.id.item_view_tvtip);
        TextView tv2 = (TextView) view.findViewById(R.id.item_view_tvcontent);
        tv1.setText(Html.fromHtml("<font color='" + labelColor + "'>" + label + "</font>" + "&nbsp;"));
        tv2.setText(Html.fromHtml("<font color='" + contentColor + "'>" + content + "</font>" + "&nbsp;"));
        return view;
    }

    /**
     * The activity both shows the confirm dialog and starts the dialer.
     */
    public View up_phone(final String phone, final HistoryOrdDetActivity activity) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_view_phone, null);
        TextView tv_phone = (TextView) view.findViewById(R.id.item_view_onetv);
        ImageView bt_phone = (ImageView) view.findViewById(R.id.ddxq_phone);
        tv_phone.setText(phone);
        bt_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty number does nothing and shows no dialog.
                if (phone.equals("")) {
                    return;
                }
                // The confirm listener starts the dialer, and no listener is set for cancel.
                activity.dialogdefault("温馨提示", "是否拨打：" + phone, "确定","取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only fills in the number, so the user still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + (phone));
                        intent.setData(data);
                        activity.startActivity(intent);
                    }
                }, null);
            }
        });
        return view;
    }
}
