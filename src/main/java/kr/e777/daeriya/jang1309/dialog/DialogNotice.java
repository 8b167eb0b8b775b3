/*
 * Shows notice text with two buttons that both dismiss the dialog. Only the "never" button clears
 * the cancel flag, so after dismissal the caller reads isCancel to tell the two buttons apart.
 */
package kr.e777.daeriya.jang1309.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import kr.e777.daeriya.jang1309.R;

public class DialogNotice extends Dialog {

    private boolean cancel = true;

    public DialogNotice(Context context, String content) {
        super(context);
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.notice_content)).setText(content);
        findViewById(R.id.notice_never).setOnClickListener(v -> {
            cancel = false;
            dismiss();
        });
        findViewById(R.id.notice_close).setOnClickListener(v -> dismiss());
    }

    public boolean isCancel() {
        return cancel;
    }
}
