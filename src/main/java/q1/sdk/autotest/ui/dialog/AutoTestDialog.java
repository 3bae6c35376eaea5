/*
 * Builds a dialog from the unbind_dialog layout that back press and outside taps cannot cancel;
 * the close icon dismisses it and the text view only shows a toast.
 */
package q1.sdk.autotest.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import q1.sdk.autotest.R;

public class AutoTestDialog extends Dialog {
    private Context context;

    public AutoTestDialog(Context context) {
        super(context);
        this.context = context;
        //设置界面内容
        setContentView(R.layout.unbind_dialog);

        //设置点击外部不取消退出
        setCancelable(false);

        // With cancelling turned off, this close icon is the only dismissal wired up here.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tv_uuid = findViewById(R.id.tv_sandbox);
        tv_uuid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "调用加白接口", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
