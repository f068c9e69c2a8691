/*
 * Lists the saved notes of one ActionEnum type, with text search and a long-press selection mode
 * for deleting several notes at once. The type comes from the two-argument constructor and is also
 * stored in the arguments Bundle, so onAttach can restore it when the framework rebuilds the
 * fragment with the empty constructor. onResume and each EventBus ChaneNoteBean event reload the
 * rows from NoteBeanSqlUtil through showData into setRecycle, and the search watcher filters the
 * loaded list into setData. Tapping a row opens a bottom menu for its type to edit, share, open or
 * delete it, while mLongFlag and mCheckSet hold the selection state that the adapter rows and
 * bottom bars read.
 */
package com.zenmeza.appmouse.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Bean.ChaneNoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ImgUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check is suppressed because a constructor with arguments exists. When the framework
 * recreates the fragment it still uses the empty constructor, so state must be restored from the
 * arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class NoteFragment_Detail extends Fragment implements View.OnClickListener{
    LinearLayout mIdEmpty;
    MyButtomView mIdButtomview;
    EditText mIdSearchEdit;
    ImageView mIdClear;
    LinearLayout mIdSearchLayout;
    RecyclerView mIdRecycle;
    LinearLayout mIdBottomDel;
    LinearLayout mIdBottomShare;
    ImageView mIdBottomAllImg;
    TextView mIdBottomAllText;
    LinearLayout mIdBottomAll;
    LinearLayout mIdBottomLayout;
    private List<NoteBean> mNoteList;
    private CommonAdapter<NoteBean> mCommonAdapter;
    /**
     * Holds note ids rather than positions, so a selection is still valid after the adapter is
     * rebuilt by a search. Because it is a set, long-pressing a row that is already selected does
     * not raise the count.
     */
    private Set<String> mCheckSet = new HashSet<>();//被选中的id
    /**
     * State of the select-all toggle. It is reset to false whenever selection mode ends, so the
     * next select-all press always starts by selecting.
     */
    private boolean mIsCheckAll;
    /**
     * True while selection mode is active. convert reads it to show the check icons, and the row
     * click handler reads it to toggle selection instead of opening the menu.
     */
    private boolean mLongFlag;
    /**
     * Current search text. When it is non-empty, convert wraps each match in the name and time
     * with a red font tag.
     */
    private String mSearchName;
    /**
     * Set by the two-argument constructor or by onAttach. showLongView casts it to MainActivity,
     * and Glide and the dialogs use it.
     */
    private Context myContext;
    private ActionEnum mNoteEnum;
    private Activity mActivity;

    /**
     * Used when the framework recreates the fragment. In that case myContext and mNoteEnum stay
     * null until onAttach fills them from the arguments.
     */
    public NoteFragment_Detail() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The fields are filled only when still null, so values set by the two-argument
        // constructor are kept. After recreation, the enum is read back from the Bundle under the
        // "noteEnum" key.
        if (myContext == null) {
            myContext = activity;
            mNoteEnum = (ActionEnum) getArguments().getSerializable("noteEnum");
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    /**
     * Stores the type both in the field, for immediate use, and in the arguments Bundle under
     * "noteEnum". That Bundle entry is what survives recreation and what onAttach reads.
     */
    public NoteFragment_Detail(Context context, ActionEnum noteEnum) {
        this.myContext = context;
        this.mNoteEnum = noteEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("noteEnum", noteEnum);
        setArguments(bundle);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note_detail, null);
        mIdEmpty = root.findViewById(R.id.id_empty);
        mIdButtomview = root.findViewById(R.id.id_buttomview);
        mIdSearchEdit = root.findViewById(R.id.id_search_edit);
        mIdClear = root.findViewById(R.id.id_clear);
        mIdSearchLayout = root.findViewById(R.id.id_search_layout);
        mIdRecycle = root.findViewById(R.id.id_recycle);
        mIdBottomDel = root.findViewById(R.id.id_bottom_del);
        mIdBottomShare = root.findViewById(R.id.id_bottom_share);
        mIdBottomAllImg = root.findViewById(R.id.id_bottom_all_img);
        mIdBottomAllText = root.findViewById(R.id.id_bottom_all_text);
        mIdBottomAll = root.findViewById(R.id.id_bottom_all);
        mIdBottomLayout = root.findViewById(R.id.id_bottom_layout);
        mIdClear.setOnClickListener(this);
        mIdBottomDel.setOnClickListener(this);
        mIdBottomShare.setOnClickListener(this);
        mIdBottomAll.setOnClickListener(this);
        // EventBus throws if the same subscriber registers twice. The guard keeps a second
        // onCreateView on this instance from failing, and onDestroyView unregisters again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setEdit();
        // Cancel on the selection bar leaves selection mode. It clears the selected ids and the
        // select-all flag, brings back the search bar and the activity's navigation, then redraws
        // the rows so their check icons hide.
        mIdButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onSureClick(View view) {
            }

            @Override
            public void onCancelClick(View view) {
                mLongFlag = false;
                mCheckSet.clear();
                mIsCheckAll = false;
                showLongView();
                mCommonAdapter.notifyDataSetChanged();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so showData is not triggered by events
        // once the views are gone.
        EventBus.getDefault().unregister(this);
    }

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query rebuilds the adapter over the full loaded list without
                // highlighting. A non-empty query builds a filtered copy. If nothing is loaded,
                // the current adapter is left as it is.
                mSearchName = s.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    setRecycle(mNoteList);
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<NoteBean> list = new ArrayList<>();
                    if (mNoteList != null && mNoteList.size() > 0) {
                        for (NoteBean bean : mNoteList) {
                            String valueStr = bean.getValue();
                            String timeStr = bean.getTime();
                            // Matching is a case-sensitive substring test on the time and value
                            // strings. For example, the query "12" keeps a note whose time
                            // contains "12" even if its text does not.
                            if (timeStr.contains(mSearchName) || valueStr.contains(mSearchName)) {
                                list.add(bean);
                            }
                        }
                        // setData stores the query before rebuilding, so the new rows are
                        // highlighted.
                        setData(list, mSearchName);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text fires the watcher, which first rebuilds from the previously loaded
        // list. Then the selection state is reset and showData reloads from the database.
        if (mIdSearchEdit.getVisibility() == View.VISIBLE) {
            mIdSearchEdit.setText("");
        }
        mCheckSet.clear();
        mIsCheckAll = false;
        mLongFlag = false;
        showLongView();
        showData();
    }

    private void showData() {
        // isVisible is false until the view is attached and shown. While it is false, no reload
        // happens and the previous list stays.
        if (isVisible()) {
            try {
                // Rows are looked up by the enum constant's name as the type string. Any exception
                // thrown here or further in the block is printed and leaves the previous list in
                // place.
                mNoteList = NoteBeanSqlUtil.getInstance().searchAllByType(mNoteEnum.toString());
                // The empty placeholder follows the size of the database result, not the size of a
                // search result.
                if (mNoteList.size() == 0) {
                    if (mIdEmpty != null) {
                        mIdEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIdEmpty != null) {
                        mIdEmpty.setVisibility(View.GONE);
                    }
                }
                // The list is reversed in place, so the last record returned by searchAllByType
                // shows first. The search filter reads this reversed list.
                Collections.reverse(mNoteList);//翻转
                setRecycle(mNoteList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //[Recycle]  start
    private void setRecycle(List<NoteBean> list) {
        // A new adapter is built each time, directly over the given list. That list is what
        // getDatas returns, so select-all picks exactly the rows shown.
        mCommonAdapter = new CommonAdapter<NoteBean>(getContext(), R.layout.item_note, list) {
            @Override
            protected void convert(ViewHolder holder, NoteBean noteBean, int position) {
                ImageView iv_check = holder.getView(R.id.id_check);
                ImageView iv_uncheck = holder.getView(R.id.id_uncheck);
                RoundedImageView riv_img = holder.getView(R.id.id_img);
                TextView tv_name = holder.getView(R.id.id_name);
                TextView tv_detail = holder.getView(R.id.id_detail);
                // The stored type string must be the name of an ActionEnum constant, because
                // valueOf throws for any other name.
                ActionEnum noteEnum = ActionEnum.valueOf(noteBean.getNoteType());
                if (noteEnum != null) {
                    // Text and URL notes show a fixed drawable. Every other type loads its image
                    // from the stored path.
                    switch (noteEnum) {
                        case Note_Input:
                            Glide.with(myContext).load(R.drawable.notebg_text).into(riv_img);
                            break;
                        case Note_URL:
                            Glide.with(myContext).load(R.drawable.notebg_url).into(riv_img);
                            break;
                        default:
                            // Caching is turned off because cutImg overwrites the image at the
                            // same path. With a cache, Glide could keep showing the old picture
                            // for that unchanged path.
                            RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();//不使用图片缓存
                            Glide.with(myContext).load(noteBean.getImgPath()).apply(options).into(riv_img);
                            break;
                    }
                }
                // Outside selection mode both icons are hidden. Inside it, exactly one of the two
                // shows, depending on whether the id is in mCheckSet.
                if (mLongFlag) {
                    if (mCheckSet.contains(noteBean.getNoteID())) {
                        iv_check.setVisibility(View.VISIBLE);
                        iv_uncheck.setVisibility(View.GONE);
                    } else {
                        iv_check.setVisibility(View.GONE);
                        iv_uncheck.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_check.setVisibility(View.GONE);
                    iv_uncheck.setVisibility(View.GONE);
                }
                // The thumbnail has its own listener, so a tap on it does not reach the row
                // handler. For text and URL notes the tap does nothing, and for other types it
                // opens a large view when a path exists.
                riv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (noteEnum) {
                            case Note_Input:
                            case Note_URL:
                                break;
                            default:
                                if (!TextUtils.isEmpty(noteBean.getImgPath())) {
                                    YYSDK.getInstance().showBigImg(myContext, riv_img, noteBean.getImgPath(), false);
                                }
                                break;
                        }
                    }
                });
                // Appending "" turns a null value into the text "null" instead of failing.
                String nameStr = noteBean.getValue() + "";
                if (TextUtils.isEmpty(mSearchName)) {
                    tv_name.setText(nameStr);
                } else {
                    // Every literal occurrence of the query is replaced, and the result is then
                    // parsed as HTML. For example, the value "abcab" with the query "ab" shows
                    // both "ab" parts in red, around a plain "c".
                    tv_name.setText(Html.fromHtml(nameStr.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
                }
                String detailStr = noteBean.getTime() + "";
                if (TextUtils.isEmpty(mSearchName)) {
                    tv_detail.setText(detailStr);
                } else {
                    tv_detail.setText(Html.fromHtml(detailStr.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
                }
                // In selection mode the handler toggles the id and flips this row's two icons
                // directly, without a full redraw, then updates the count in the title. Otherwise
                // it opens the menu for the note's type.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLongFlag) {
                            if (mCheckSet.contains(noteBean.getNoteID())) {
                                mCheckSet.remove(noteBean.getNoteID());
                                iv_check.setVisibility(View.GONE);
                                iv_uncheck.setVisibility(View.VISIBLE);
                            } else {
                                mCheckSet.add(noteBean.getNoteID());
                                iv_check.setVisibility(View.VISIBLE);
                                iv_uncheck.setVisibility(View.GONE);
                            }
                            mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                        } else {
                            showDiaog(noteEnum, noteBean);
                        }
                    }
                });
                // A long press enters selection mode with this row already selected.
                // notifyDataSetChanged redraws every row to show its icons, and returning true
                // stops a normal click from firing as well.
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mCheckSet.add(noteBean.getNoteID());
                        mLongFlag = true;
                        notifyDataSetChanged();
                        showLongView();
                        mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                        return true;
                    }
                });
            }
        };
        // The layout manager is replaced together with the adapter on every rebuild.
        mIdRecycle.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));
        mIdRecycle.setAdapter(mCommonAdapter);
    }

    /**
     * In each menu the position passed to onSelect is the index into its string array. Reordering
     * the menu items therefore requires reordering the case labels to match.
     */
    private void showDiaog(final ActionEnum noteEnum, final NoteBean noteBean) {
        switch (noteEnum) {
            case Note_Input:// 文字
                String[] textMenuItems = {"编辑内容", "分享内容", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, textMenuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int postion, String value) {
                        switch (postion) {
                            case 0: //编辑内容
                                // Opens the edit dialog filled with the current text. Saving
                                // writes the text back into the same note.
                                addNote(myContext, noteEnum, "请输入内容", noteBean);
                                break;
                            case 1: // 分享内容
                                share(noteBean.getValue());
                                break;
                            case 2: // 删除收藏
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
            case Note_URL://链接
                String[] urlMenuItems = {"编辑内容", "分享内容", "打开链接", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, urlMenuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int postion, String value) {
                        switch (postion) {
                            case 0: //编辑内容
                                addNote(myContext, noteEnum, "请输入内容", noteBean);
                                break;
                            case 1: // 分享内容
                                share(noteBean.getValue());
                                break;
                            case 2: // 打开链接
                                openWeb(noteBean.getValue());
                                break;
                            case 3: // 删除收藏
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
            case Note_ZXING://二维码
                String[] qrMenuItems = {"查看结果", "分享结果", "分享二维码", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, qrMenuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int postion, String value) {
                        switch (postion) {
                            case 0: //查看结果
                                // For QR notes this first item reuses the edit dialog, so the
                                // stored result is shown and can be changed.
                                addNote(myContext, noteEnum, "请输入内容", noteBean);
                                break;
                            case 1: // 分享结果
                                share(noteBean.getValue());
                                break;
                            case 2: // 分享二维码
                                shareImg(noteBean.getImgPath());
                                break;
                            case 3: // 删除收藏
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
            default:
                // The default covers every type not named above and treats it as an image note
                // with a file path.
                String[] imageMenuItems = {"编辑图片", "分享图片", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, imageMenuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int postion, String value) {
                        switch (postion) {
                            case 0: //编辑图片
                                cutImg(noteBean.getImgPath());
                                break;
                            case 1: // 分享图片
                                shareImg(noteBean.getImgPath());
                                break;
                            case 2: // 删除收藏
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Crops with a rectangle shape. On success the bitmap overwrites the original file, so the
     * note keeps the same path.
     */
    private void cutImg(String path) {
        YYCutSDK.getInstance(myContext).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isSuccess, String msg, Bitmap bitmap) {
                if (isSuccess) {
                    ImgUtil.saveBitmpToFile(bitmap, new File(path));
                }
            }
        });
    }

    private void shareImg(String imgPath) {
        // An empty path gets an error toast and no share.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.err("分享失败！");
        } else {
            File file = new File(imgPath);
            Uri imgUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(myContext, myContext.getPackageName() + ".fileprovider", file);
            }
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            share_intent.setType("image/*");
            // Needed when the context starting the chooser is not an activity.
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(share_intent, "分享到"));
        }
    }

    private void openWeb(String url) {
        // A malformed URL, or one that no installed app can open, throws when the activity starts.
        // The error is caught and shown as a toast asking for a valid address.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("请输入正确网址！");
        }
    }

    /**
     * Nothing is deleted unless the user confirms. The image file is removed only when YYPerUtils
     * reports storage available, and the database row is deleted by id in every confirmed case.
     */
    private void delMethod(final NoteBean noteBean) {
        LayoutDialogUtil.showSureDialog(myContext, "温馨提示", "删除后将无法恢复，你是否要确定删除？", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSucoo) {
                if (isSucoo) {
                    if (YYPerUtils.hasSD()) {
                        String imgPath = noteBean.getImgPath();
                        if (!TextUtils.isEmpty(imgPath)) {
                            File file = new File(imgPath);
                            if (file.exists()) {
                                file.delete();// 删除文件
                            }
                        }
                    }
                    NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                }
            }
        });
    }

    /**
     * Sends the plain text through the system chooser, using the share_to string as the chooser
     * title.
     */
    private void share(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_to)));
    }

    /**
     * myContext must be the MainActivity instance; otherwise this cast throws. Selection mode
     * hides the search bar and the activity's bottom navigation, and shows the selection bar.
     * Leaving selection mode does the opposite and turns the select-all button back off.
     */
    private void showLongView() {
        MainActivity activity = (MainActivity) myContext;
        if (mLongFlag) {
            mIdSearchLayout.setVisibility(View.GONE);
            mIdButtomview.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
            activity.hideBottom(true); // 隐藏底部导航栏
        } else {
            mIdSearchLayout.setVisibility(View.VISIBLE);
            mIdButtomview.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
            mIdBottomAllText.setText("全选");
            Glide.with(myContext).load(R.drawable.unchecked).into(mIdBottomAllImg);
            activity.hideBottom(false);// 显示底部导航栏
        }
    }

    public void setData(List<NoteBean> list, String searchName) {
        // The query is stored before the adapter is rebuilt, because convert reads mSearchName
        // while binding rows.
        mSearchName = searchName;
        setRecycle(list);
    }
    //[Recycle]  End

    //接收订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChaneNoteBean event) {
        // Delivered on the main thread because showData touches views. Any ChaneNoteBean triggers
        // a full reload, whatever its content.
        showData();
    }

    //添加笔记
    public void addNote(Context myContext, ActionEnum noteEnum, String hint, NoteBean noteBean) {
        // The myContext parameter shadows the field. Callers in this class pass the field, so both
        // refer to the same context.
        final Dialog mBottomDailog = LayoutDialogUtil.createBottomDailog(myContext, R.layout.dialog_note);
        final EditText editText = mBottomDailog.findViewById(R.id.id_edit);
        editText.setHint(hint);
        //允许该dialog软键盘弹起
        mBottomDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Focus is taken before showSoftInput, so the keyboard targets this field.
        editText.requestFocus();
        //弹出软键盘
        InputMethodManager inputManager = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        if (noteBean != null) {
            String value = noteBean.getValue();
            editText.setText(value);
            // Places the cursor after the existing text, so typing continues at the end.
            editText.setSelection(value.length());
        }
        TextView save = mBottomDailog.findViewById(R.id.id_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every save tap. An empty input leaves the note unchanged,
                // and otherwise the same bean, which still carries its id, is passed to add.
                mBottomDailog.dismiss();
                String input = editText.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    noteBean.setValue(input);
                    NoteBeanSqlUtil.getInstance().add(noteBean);
                    YYSDK.toast(YYSDK.YToastEnum.success, "修改成功！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_clear:
                mIdSearchEdit.setText("");
                break;
            case R.id.id_bottom_share://分享
                if (mCheckSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还没选择！");
                    return;
                }

                break;
            case R.id.id_bottom_del://删除
                // Deleting needs at least one selected id. Otherwise a warning is shown and the
                // state stays as it is.
                if (mCheckSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还没选择！");
                    return;
                }
                // Rows are deleted by id from mCheckSet, after their image files. After the loop
                // the selection state is reset and the list is reloaded from the database.
                for (NoteBean noteBean : mNoteList) {
                    if (mCheckSet.contains(noteBean.getNoteID()) && !TextUtils.isEmpty(noteBean.getImgPath())) {
                        new File(noteBean.getImgPath()).delete();// 删除文件
                    }
                }
                // Ids from select-all come from the shown rows, which are a subset of mNoteList.
                // The file loop above therefore already covered each id deleted here.
                for (String id : mCheckSet) {
                    NoteBeanSqlUtil.getInstance().delByID(id);
                }
                YYSDK.toast(YYSDK.YToastEnum.success, "删除成功！");
                mCheckSet.clear();
                mIsCheckAll = false;
                mLongFlag = false;
                showLongView();
                showData();
                break;
            case R.id.id_bottom_all://全选
                // Flips the select-all state on each press, so repeated presses alternate between
                // selecting the shown rows and clearing the whole selection.
                if (mIsCheckAll) {
                    mIsCheckAll = false;
                } else {
                    mIsCheckAll = true;
                }
                // The flag has just been flipped, so this branch follows the new state. Selecting
                // all adds the id of every note the list shows, so only the rows left by the
                // current search filter.
                if (mIsCheckAll) {
                    mIdBottomAllText.setText("反选");
                    Glide.with(myContext).load(R.drawable.checked).into(mIdBottomAllImg);
                    for (NoteBean noteBean : mCommonAdapter.getDatas()) {
                        mCheckSet.add(noteBean.getNoteID());
                    }
                } else {
                    mIdBottomAllText.setText("全选");
                    Glide.with(myContext).load(R.drawable.unchecked).into(mIdBottomAllImg);
                    mCheckSet.clear();
                }
                // A full redraw is needed because select-all changes many rows at once, and each
                // row reads mCheckSet when it is bound.
                mCommonAdapter.notifyDataSetChanged();//刷新数据
                mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                break;
        }
    }
}
