/*
 * Fills TextViews with the SDK's explanatory text. The text is either a fixed string resource or a
 * given text in which one phrase becomes a link that opens another app.
 */
package com.calvazo.mhbsdk.ui;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.ActivityNavigator;

/**
 * 說明文字
 */
public class PlanTextHelper {

    public static void setContentText(Activity activity, TextView textView) {
        textView.setText(activity.getString(R.string.sdk_plan_selection_content));
    }

    // 將文字中的 linkText 設為連結，點選後開啟 packageName 的 App
    public static void applyLinks(final Activity activity, TextView textView, String text, String linkText,
                                  final String packageName) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence of linkText becomes a link. If it is absent, start is -1 and
        // the text is set with no link.
        int start = text.indexOf(linkText);
        if (start >= 0) {
            // Clicking the span passes the activity and packageName to ActivityNavigator.openApp.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.openApp(activity, packageName);
                }
            }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
        // Without LinkMovementMethod the TextView ignores touches on the span, so the link would
        // not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
