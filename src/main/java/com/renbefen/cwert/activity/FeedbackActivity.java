/*
 * Shows a feedback screen with a titled header, a text box and a submit button. Submitting shows a
 * toast that either asks for input or confirms the submission, depending on whether the box is
 * empty.
 */
package com.renbefen.cwert.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.renbefen.cwert.R;

public class FeedbackActivity extends AppCompatActivity {

    private ImageView back;
    private EditText content;
    private TextView submit;
    private TextView layout_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_feedback);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // setView has to run first, because initData and viewOnClick dereference the fields it
        // fills.
        setView();
        initData();
        viewOnClick();
    }

    private void viewOnClick() {
        back.setOnClickListener(view -> finish());
    }

    private void setView() {
        back = findViewById(R.id.back);
        layout_title = findViewById(R.id.layout_title);
        submit=findViewById(R.id.submit);
        content=findViewById(R.id.content);
    }

    public void initData() {
        layout_title.setText("问题反馈");
        submit.setOnClickListener(v->{
            String text = content.getText().toString();
            // The check uses the raw text, so input made only of spaces counts as feedback. That
            // input gets the confirmation toast and is cleared.
            Toast.makeText(this,text.isEmpty()?"请输入反馈内容":"反馈内容已提交！",Toast.LENGTH_SHORT).show();
            if(!text.isEmpty()){
                content.setText("");
            }
        });
    }
}
