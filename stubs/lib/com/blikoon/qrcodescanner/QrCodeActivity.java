// Stand-in for the QR code scanner library's scanning screen (a camera device that can't be had
// here): the text that the camera would read is typed in, and "Scan" hands it back to the caller
// under the library's result key.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class QrCodeActivity extends Activity {
    public static final String GOT_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("Code the camera reads");
        Button scan = new Button(this);
        scan.setText("Scan");
        scan.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(GOT_RESULT, code.getText().toString()));
            finish();
        });
        layout.addView(code);
        layout.addView(scan);
        setContentView(layout);
    }
}
