/*
 * Shows the text recognised from an image, taken from DataUtil.ocrResult, in an editable box
 * beside the image whose path arrives in the "imgPath" extra. From there the user can save the
 * text as a note, copy it, share it, or hide and show the image. Saving, copying and sharing all
 * use the box's current trimmed text, not the original result.
 */
package com.zenmeza.appmouse.OCR;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.BaseActivity;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.UUID;

/**
 *OCR识别结果显示界面
 */

public class OCRResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChoseImgActivity";

    TitleBarView mIdTitleBar;
    EditText mIdResult;
    ScrollView mIdResultLayout;
    View mIdLine;
    PhotoView mIdImg;
    TextView mIdNote;
    TextView mIdCopy;
    TextView mIdCheck;
    View mIdCheckLine;
    TextView mIdShare;
    LinearLayout mIdLayout02;


    /**
     * Path of the recognised image, used both to display it and as the image stored with a saved
     * note.
     */
    private String mImgPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_result);
        initView();
        setTitle();
        mImgPath = getIntent().getStringExtra("imgPath");
        mIdResult.setText(DataUtil.ocrResult);
    }

    /**
     * Back closes the screen; title and menu taps do nothing.
     */
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backView) {
                finish();

            }

            @Override
            public void onTitleClick(View titleView) {

            }

            @Override
            public void onMenuClick(View menuView) {

            }
        });
    }

    private void shareText( String msg){
        // Sends plain text to any app that handles ACTION_SEND.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A random signature gives each load a new cache key, so Glide never reuses a cached copy
        // and reads the image from the path again on every resume.
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);
    }

    private void initView() {
        mIdTitleBar =  findViewById(R.id.id_title_bar);
        mIdResult =  findViewById(R.id.id_result);
        mIdResultLayout =  findViewById(R.id.id_result_layout);
        mIdLine =  findViewById(R.id.id_line);
        mIdImg =  findViewById(R.id.id_img);
        mIdNote =  findViewById(R.id.id_note);
        mIdCopy =  findViewById(R.id.id_copy);
        mIdCheck =  findViewById(R.id.id_check);
        mIdCheckLine =  findViewById(R.id.id_check_line);
        mIdShare =  findViewById(R.id.id_share);
        mIdLayout02 =  findViewById(R.id.id_layout02);
        mIdNote.setOnClickListener(this);
        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_note:
                // Stores a new note of type Note_OCR with a fresh ID, the edited text, the image
                // path and the current day, then closes the screen.
                NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), ActionEnum.Note_OCR.toString(),(""+mIdResult.getText().toString().trim()),mImgPath,TimeUtils.getDay()));
                YYSDK.toast(YYSDK.YToastEnum.success,"添加成功！");
                finish();
                break;
            case R.id.id_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success,"已复制到剪切板！");
                break;
            case R.id.id_check:
                // The image's visibility decides the toggle, and the divider line follows it so
                // both hide or show together.
                if (mIdImg.getVisibility()==View.VISIBLE){
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);


                }else{
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                // Shares the edited text through the system share sheet.
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }

}
