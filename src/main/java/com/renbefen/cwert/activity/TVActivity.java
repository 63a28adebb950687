/*
 * Shows a titled list screen: the title comes from the "title" intent extra, a label shows today's
 * date, an ad is placed into the constraint container through ADActivity.openAd, and a vertical
 * RecyclerView is filled from the list returned by RequestUtil.getListLive. setView must run
 * before initData, which writes to the bound views.
 */
package com.renbefen.cwert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.R;
import com.renbefen.cwert.adpater.NewRecyclerAdapter;
import com.renbefen.cwert.utils.NetworkTask;
import com.renbefen.cwert.utils.RequestUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TVActivity extends AppCompatActivity {
    //返回图标，布局标题控件
    private ImageView back;
    private TextView layout_title,date;

    private ConstraintLayout constraint;
    //recycler相关控件
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //控制内容布局覆盖 Bar
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_tv);
        //控制沉浸模式，状态栏&底部导航栏
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        setView();
        initData();
        viewOnClick();
    }

    private void viewOnClick(){
        // The back icon just finishes the activity, returning to whatever launched it.
        back.setOnClickListener((v -> finish()));
    }

    private void setView() {
        back = findViewById(R.id.back);
        layout_title = findViewById(R.id.title);
        date = findViewById(R.id.date);
        recycler = findViewById(R.id.recycler);
        constraint = findViewById(R.id.constraint);
    }


    /**
     * Public, but called from onCreate after setView; it needs layout_title, date, recycler and
     * constraint already bound.
     */
    public void initData() {
        Intent intent = getIntent();
        String liveTitle = intent.getStringExtra("title");
        //设置布局标题
        layout_title.setText(liveTitle);
        // Formats the current date in the default time zone as four-digit year, two-digit month
        // and two-digit day joined by dashes.
        date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        //添加广告到容器constraint中
        ADActivity.openAd(this, constraint, new int[]{0, 3}, (v) -> {
        });
        //创建LinearLayoutManager以设置recycler布局方式
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //为线性布局设置排列方式为垂直
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //创建RecyclerAdapter对象，列表内容从网络获取
        NewRecyclerAdapter adapter = new NewRecyclerAdapter(new RequestUtil().getListLive(new NetworkTask()), this);
        //给recycler设置适配器
        recycler.setAdapter(adapter);
        // Vertical orientation stacks the adapter's rows one per line down the screen.
        recycler.setLayoutManager(manager);
    }
}
