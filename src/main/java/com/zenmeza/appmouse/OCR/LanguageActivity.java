/*
 * Translation screen whose source box starts with the last OCR text in DataUtil.ocrResult, with
 * the source and target languages loaded from values saved in DataUtil. Every language change,
 * whether picked from a popup or swapped, is saved at once, so the next visit opens with the same
 * pair. Translate sends the source text and both LangEnum codes to OCRSDK and shows the reply in
 * the result box. Each copy button puts its box's trimmed text on the clipboard.
 */
package com.zenmeza.appmouse.OCR;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.AD.OnBasicListener;
import com.zenmeza.appmouse.Activity.BaseActivity;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChoseImgActivity";

    TitleBarView mIdTitleBar;
    TextView mIdFromLan;
    ImageView mIdChange;
    TextView mIdToLan;
    ImageView mCopyRes;
    EditText mTvRes;
    ImageView mCopyResult;
    EditText mTvResult;
    TextView mIdStart;

    private String mImgPath;
    /**
     * Current source and target languages, kept equal to the saved values after every change so
     * the labels and the translate call agree.
     */
    private LangEnum mFromLan,mToLan;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Views must be bound before the title listener and the text and label setters below use
        // them.
        initView();
        setTitle();
        mImgPath = getIntent().getStringExtra("imgPath");
        mTvRes.setText(DataUtil.ocrResult);
        mFromLan = DataUtil.getLangFrom(MyApp.getContext());
        mToLan = DataUtil.getLangTo(MyApp.getContext());
        mIdFromLan.setText(mFromLan.getName());
        mIdToLan.setText(mToLan.getName());
    }

    private void setTitle() {
        // Back closes the screen; title and menu taps do nothing.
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


    private void initView() {
        mIdTitleBar =  findViewById(R.id.id_title_bar);
        mIdFromLan =  findViewById(R.id.id_from_lan);
        mIdChange =  findViewById(R.id.id_change);
        mIdToLan =  findViewById(R.id.id_to_lan);
        mCopyRes =  findViewById(R.id.copy_res);
        mTvRes =  findViewById(R.id.tv_res);
        mCopyResult =  findViewById(R.id.copy_result);
        mTvResult =  findViewById(R.id.tv_result);
        mIdStart =  findViewById(R.id.id_start);
        mIdFromLan.setOnClickListener(this);
        mIdChange.setOnClickListener(this);
        mIdToLan.setOnClickListener(this);
        mCopyRes.setOnClickListener(this);
        mCopyResult.setOnClickListener(this);
        mIdStart.setOnClickListener(this);


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Each language is written to the opposite saved slot, then both are read back so the
            // fields and labels match what was stored; a zh-to-en pair becomes en-to-zh.
            case R.id.id_change:
                //交换
                DataUtil.setLangTo(this,mFromLan);
                DataUtil.setLangFrom(this,mToLan);
                mFromLan = DataUtil.getLangFrom(MyApp.getContext());
                mToLan = DataUtil.getLangTo(MyApp.getContext());
                mIdFromLan.setText(mFromLan.getName());
                mIdToLan.setText(mToLan.getName());
                break;
            case R.id.id_start:
                String res = mTvRes.getText().toString();
                // Only a truly empty box is rejected; text made only of spaces is still sent for
                // translation.
                if(TextUtils.isEmpty(res)){
                    YYSDK.toast(YYSDK.YToastEnum.warn,"翻译内容不能为空！");
                    return;
                }
                // The call takes LangEnum codes, not display names, for example "en" rather than
                // the name shown in the label.
                OCRSDK.getInstance().languange(mFromLan.getValue(),
                        mToLan.getValue(),
                        res, new OnBasicListener() {
                            @Override
                            public void result(boolean isOK, String msg) {
                                if(isOK){
                                    // On success, msg holds the translated text, in which "##"
                                    // separates lines; each one is turned into a newline for
                                    // display.
                                    mTvResult.setText(msg.replaceAll("##","\n"));
                                    YYSDK.toast(YYSDK.YToastEnum.success,"翻译成功！");
                                }else{
                                    // On failure, msg is shown as the error toast.
                                    YYSDK.toast(YYSDK.YToastEnum.err,msg);
                                }
                            }
                        });

                break;
            case R.id.id_from_lan:
                // Names are collected in the enum's declared order, so the popup position indexes
                // straight back into values; position 2 picks kor.
                final LangEnum[] values = LangEnum.values();
                List<String> fromNameList=new ArrayList<>();
                for (LangEnum e:values) {
                    fromNameList.add(e.getName());
                }
                String[] fromNames = fromNameList.toArray(new String[fromNameList.size()]);
                YYSDK.getInstance().showPopup(this, fromNames, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        mFromLan = values[position];
                        DataUtil.setLangFrom(LanguageActivity.this,mFromLan);
                        mIdFromLan.setText(mFromLan.getName());
                    }
                });

                break;
            case R.id.id_to_lan:
                // Same lookup as for the source language, but the choice is saved as the target.
                final LangEnum[] valuesTo = LangEnum.values();
                List<String> toNameList=new ArrayList<>();
                for (LangEnum e:valuesTo) {
                    toNameList.add(e.getName());
                }
                String[] toNames = toNameList.toArray(new String[toNameList.size()]);
                YYSDK.getInstance().showPopup(this, toNames, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        mToLan = valuesTo[position];
                        DataUtil.setLangTo(LanguageActivity.this,mToLan);
                        mIdToLan.setText(mToLan.getName());
                    }
                });
                break;
            case R.id.copy_res:
                // Copies the source box, trimming the surrounding whitespace before it goes to the
                // clipboard.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(mTvRes.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success,"已复制到剪切板！");
                break;
            case R.id.copy_result:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(mTvResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
        }
    }

}
