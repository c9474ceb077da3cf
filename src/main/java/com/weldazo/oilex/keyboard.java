/*
 * The constructor builds one horizontal row per KEYS entry and puts four equally wide buttons in
 * each. Every button reports to onClick, which reads the button's own label: "DEL" removes one
 * character before the cursor, and any other label is inserted as text. Keys do nothing until
 * setInputConnection supplies a connection. Calling it again points every key at the new
 * connection.
 */
package com.weldazo.oilex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

// The in-row keypad of a sale row: digit, "." and delete keys that type into the connected field.
public class keyboard extends LinearLayout implements View.OnClickListener {
    /**
     * Labels double as the typed values, and onClick compares against "DEL", so renaming that key
     * means changing the check too.
     */
    private static final String[][] KEYS = {{"1", "2", "3", "4"}, {"5", "6", "7", "8"}, {"9", "0", ".", "DEL"}};
    private InputConnection inputConnection;

    public keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(this);
                // A width of 0 with weight 1 gives each key in a row an equal share of its width.
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    @Override
    public void onClick(View v) {
        // With no connection set, clicks are ignored.
        if (inputConnection == null) return;
        String key = ((Button) v).getText().toString();
        if (key.equals("DEL")) {
            // Deletes one character before the cursor and none after it; at the start of the field
            // nothing is removed.
            inputConnection.deleteSurroundingText(1, 0);
        } else {
            // A cursor position of 1 leaves the cursor right after the inserted key.
            inputConnection.commitText(key, 1);
        }
    }
}
