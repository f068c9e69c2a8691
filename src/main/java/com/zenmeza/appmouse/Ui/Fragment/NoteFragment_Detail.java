/*
 * Shows the saved notes of one type as a searchable list with a multi-select mode, and runs
 * per-note actions from a bottom menu. The type comes from the constructor or from the "noteEnum"
 * argument, and onResume resets selection before showData loads that type's rows, reverses them
 * and passes them to setRecycle, which builds a new adapter on each call. Typing filters mNoteList
 * into a new list and rebuilds the adapter with mSearchName highlighted. A long press enters
 * selection mode, where mCheckSet holds the chosen note IDs for the bottom bar's delete and
 * select-all. A ChaneNoteBean event on EventBus reloads the list while the view exists.
 */
package com.zenmeza.appmouse.Ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Bean.ChaneNoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Ui.MainActivity;
import com.zenmeza.appmouse.Util.ImgUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  笔记界面的fragment
 */
@SuppressLint("ValidFragment")
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NoteFragment_Detail extends Fragment {
    /**
     * These fields are set by the view binder in onCreateView and nulled in onDestroyView, so they
     * are usable only while the view exists.
     */
    @Bind(R.id.id_empty)
    LinearLayout       mIdEmpty;
    @Bind(R.id.id_buttomview)
    MyButtomView       mIdButtomview;
    @Bind(R.id.id_search_edit)
    EditText           mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView          mIdClear;
    @Bind(R.id.id_search_layout)
    LinearLayout       mIdSearchLayout;
    @Bind(R.id.id_recycle)
    RecyclerView       mIdRecycle;
    @Bind(R.id.id_bottom_del)
    LinearLayout       mIdBottomDel;
    @Bind(R.id.id_bottom_share)
    LinearLayout       mIdBottomShare;
    @Bind(R.id.id_bottom_all_img)
    ImageView          mIdBottomAllImg;
    @Bind(R.id.id_bottom_all_text)
    TextView           mIdBottomAllText;
    @Bind(R.id.id_bottom_all)
    LinearLayout       mIdBottomAll;
    @Bind(R.id.id_bottom_layout)
    LinearLayout       mIdBottomLayout;
    /**
     * Full list for this fragment's type, newest first. The search filter reads from it.
     */
    private List<NoteBean>    mNoteList;
    /**
     * Replaced on every setRecycle call; its getDatas is whatever list is on screen, either the
     * full list or a search result.
     */
    private CommonAdapter<NoteBean> mCommonAdapter;
    /**
     * True while selection mode is on; convert reads it to decide whether check marks show, and a
     * row tap toggles selection instead of opening the menu.
     */
    private boolean                 mLongFlag;
    private Context                 myContext;
    private boolean                 mIsCheckAll; // 是否是全选
    private ActionEnum              mNoteEnum;   // 笔记的类型
    private Activity                mActivity;
    /**
     * Holds the IDs of the selected notes; as a set, a long press on a row that is already
     * selected does not raise the count in the title.
     */
    private Set<String> mCheckSet = new HashSet<>();
    /**
     * convert also reads this to highlight matches, so it has to be set before the adapter draws
     * rows.
     */
    private String      mSearchName; // 搜索的关键字

    public NoteFragment_Detail() {
    }

    /**
     * The type goes both into a field and into the arguments, so a fragment recreated through the
     * no-argument constructor can still read it back in onAttach.
     */
    public NoteFragment_Detail(Context context, ActionEnum noteEnum) {
        this.myContext = context;
        this.mNoteEnum = noteEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("noteEnum", noteEnum);
        setArguments(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // myContext is null only when the no-argument constructor was used, which is exactly the
        // case where the type must be restored from the arguments.
        if (myContext == null) {
            myContext = activity;
            mNoteEnum = (ActionEnum) getArguments().getSerializable("noteEnum");
        }
    }

    /**
     * 获得对应的Activity
     *
     * @return
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_note_detail, null);
        // Binding has to come before setEdit and the bottom view listener below, because both use
        // bound fields.
        ButterKnife.bind(this, view);
        // EventBus throws when the same subscriber registers twice, so the check guards against a
        // view rebuilt while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setEdit();
        mIdButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                // Cancel leaves selection mode: it drops every choice, resets select-all, restores
                // the search bar and redraws the rows so their marks hide.
                mLongFlag = false;
                mCheckSet.clear();
                mIsCheckAll = false;
                showLongView();
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSureClick(View view) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. Callbacks that arrive later, such as dialog results, must not
        // touch views after this.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置搜索的控件
     */
    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again from the full mNoteList, so deleting characters widens
                // the results again.
                mSearchName = s.toString();
                // An empty query shows the whole list, and because mSearchName is then empty,
                // convert draws the plain text without highlighting.
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    setRecycle(mNoteList);
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<NoteBean> searchList = new ArrayList<>();
                    if (mNoteList != null && mNoteList.size() > 0) {
                        for (NoteBean bean : mNoteList) {
                            // A note matches when its time text or its value contains the query as
                            // a case-sensitive substring; for example "ab" matches the value
                            // "xabc" but not "xABc".
                            if (bean.getTime().contains(mSearchName) || bean.getValue().contains(mSearchName)) {
                                searchList.add(bean);
                            }
                        }
                        // When no notes are loaded the adapter is left unchanged, so the screen
                        // keeps whatever it showed before.
                        setData(searchList, mSearchName);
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
        // Setting empty text fires the search watcher, which redraws the full list before showData
        // loads fresh rows.
        if (mIdSearchEdit.getVisibility() == View.VISIBLE) {
            mIdSearchEdit.setText("");
        }
        // Selection does not survive a pause; the fragment always comes back in normal mode with
        // the search bar shown.
        mCheckSet.clear();
        mIsCheckAll = false;
        mLongFlag = false;
        showLongView();
        showData();
    }

    /**
     * 显示数据
     */
    private void showData() {
        // isVisible is false while the fragment is hidden or its view is not attached, and then
        // nothing loads and mNoteList keeps its old value.
        if (isVisible()) {
            try {
                mNoteList = NoteBeanSqlUtil.getInstance().searchAllByType(mNoteEnum.toString());
                if (mNoteList.size() == 0) {
                    if (mIdEmpty != null) {
                        mIdEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIdEmpty != null) {
                        mIdEmpty.setVisibility(View.GONE);
                    }
                }
                // The rows returned by the query are reversed so the last one returned is drawn at
                // the top.
                Collections.reverse(mNoteList);
                setRecycle(mNoteList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置数据
     *
     * @param list
     */
    private void setRecycle(final List<NoteBean> list) {
        // The adapter captures the given list; search, reload and setData all go through here, so
        // each of them replaces the whole adapter.
        mCommonAdapter = new CommonAdapter<NoteBean>(getContext(), R.layout.item_note, list) {
            @Override
            protected void convert(ViewHolder holder, final NoteBean noteBean, int position) {
                final ImageView check = holder.getView(R.id.id_check);
                final ImageView uncheck = holder.getView(R.id.id_uncheck);
                final RoundedImageView imgView = holder.getView(R.id.id_img);
                final TextView nameView = holder.getView(R.id.id_name);
                final TextView detailView = holder.getView(R.id.id_detail);
                // The note's stored type string picks its thumbnail: fixed drawables for typed
                // text and links, and for every other type the note's own image file.
                final ActionEnum noteEnum = ActionEnum.valueOf(noteBean.getNoteType());
                if (noteEnum != null) {
                    switch (noteEnum) {
                        case Note_Input:
                            Glide.with(myContext)
                                    .load(R.drawable.notebg_text).into(imgView);
                            break;
                        case Note_URL:
                            Glide.with(myContext).
                                    load(R.drawable.notebg_url).into(imgView);
                            break;
                        default:
                            // File images skip the memory and disk caches, so an image rewritten
                            // in place by cutImg shows its new content the next time the row is
                            // drawn.
                            RequestOptions options = new RequestOptions()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();
                            Glide.with(myContext).load(noteBean.getImgPath())
                                    .apply(options)
                                    .into(imgView);
                            break;
                    }
                }
                // 显示是否选择
                if (mLongFlag) {
                    if (mCheckSet.contains(noteBean.getNoteID())) {
                        check.setVisibility(View.VISIBLE);
                        uncheck.setVisibility(View.GONE);
                    } else {
                        check.setVisibility(View.GONE);
                        uncheck.setVisibility(View.VISIBLE);
                    }
                } else {
                    check.setVisibility(View.GONE);
                    uncheck.setVisibility(View.GONE);
                }
                // Only image-type notes open a full-size preview on a thumbnail tap, and only when
                // they have an image path.
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (noteEnum) {
                            case Note_Input:
                            case Note_URL:
                                break;
                            default:
                                if (!TextUtils.isEmpty(noteBean.getImgPath()))
                                    YYSDK.getInstance().showBigImg(myContext, imgView, noteBean.getImgPath(), false);
                                break;
                        }
                    }
                });
                // Concatenating with an empty string turns a null value into the text "null"
                // instead of failing in replace.
                String value = "" + noteBean.getValue();
                if (TextUtils.isEmpty(mSearchName)) {
                    nameView.setText(value);
                } else {
                    // Every occurrence of the query is wrapped in a red font tag and the result is
                    // parsed as HTML; for example "ab" in "abcab" gives two red runs.
                    nameView.setText(Html.fromHtml(value.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
                }
                String detail = "" + noteBean.getTime();
                if (TextUtils.isEmpty(mSearchName)) {
                    detailView.setText(detail);
                } else {
                    detailView.setText(Html.fromHtml(detail.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
                }

                // In selection mode a tap toggles the row and updates its marks and the count
                // title in place, without redrawing other rows; otherwise it opens the action menu
                // for the note's type.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLongFlag) {
                            if (mCheckSet.contains(noteBean.getNoteID())) {
                                mCheckSet.remove(noteBean.getNoteID());
                                check.setVisibility(View.GONE);
                                uncheck.setVisibility(View.VISIBLE);
                            } else {
                                mCheckSet.add(noteBean.getNoteID());
                                check.setVisibility(View.VISIBLE);
                                uncheck.setVisibility(View.GONE);
                            }
                            mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");

                        } else {
                            showDiaog(noteEnum, noteBean);
                        }
                    }
                });
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press always enters selection mode with this row picked, and
                        // notifyDataSetChanged redraws every row so the others show empty marks.
                        mCheckSet.add(noteBean.getNoteID());
                        mLongFlag = true;
                        notifyDataSetChanged();
                        showLongView();
                        mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }
        };
        mIdRecycle.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));
        mIdRecycle.setAdapter(mCommonAdapter);
    }

    /**
     * Menu item positions match the array indices for each type. When editing a menuItems array,
     * keep its switch cases in line with it.
     */
    private void showDiaog(final ActionEnum noteEnum, final NoteBean noteBean) {
        switch (noteEnum) {
            case Note_Input:
                String[] menuItems = new String[]{"编辑内容", "分享内容", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, menuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                addNote(myContext, noteEnum, "请输入内容", noteBean);
                                break;
                            case 1:
                                share(noteBean.getValue());
                                break;
                            case 2:
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
            case Note_URL:
                menuItems = new String[]{"编辑内容", "分享内容", "打开链接", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, menuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                addNote(myContext, noteEnum, "请输入内容", noteBean);
                                break;
                            case 1:
                                share(noteBean.getValue());
                                break;
                            case 2:
                                openWeb(noteBean.getValue());
                                break;
                            case 3:
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
            // For scan results the first item edits the stored text through addNote, and the third
            // shares the stored image instead of the text.
            case Note_ZXING:
                menuItems = new String[]{"查看结果", "分享结果", "分享二维码", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, menuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                addNote(myContext, noteEnum, "请输入内容", noteBean);
                                break;
                            case 1:
                                share(noteBean.getValue());
                                break;
                            case 2:
                                shareImg(noteBean.getImgPath());
                                break;
                            case 3:
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
            // Every other type is handled as an image note: the first item crops the file and the
            // second shares the picture.
            default:
                menuItems = new String[]{"编辑图片", "分享图片", "删除收藏"};
                YYSDK.getInstance().showBottomListMenu(myContext, null, menuItems, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                cutImg(noteBean.getImgPath());
                                break;
                            case 1:
                                shareImg(noteBean.getImgPath());
                                break;
                            case 2:
                                delMethod(noteBean);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * 裁剪图像
     *
     * @param imgPath
     */
    private void cutImg(final String imgPath) {
        // When the crop succeeds its bitmap overwrites the file at imgPath, so the note keeps the
        // same path; when it fails the file is left untouched.
        YYCutSDK.getInstance(myContext).cut(imgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isSuccess, String errMsg, Bitmap bitmap) {
                if (isSuccess) {
                    ImgUtil.saveBitmpToFile(bitmap, new File(imgPath));
                }
            }
        });
    }

    /**
     * 图片分享
     *
     * @param imgPath
     */
    private void shareImg(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(imgPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(myContext, myContext.getPackageName() + ".fileprovider", new File(imgPath));
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND); // 设置分享行为
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*"); // 设置分享内容的类型
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * 打开网页
     *
     * @param value
     */
    private void openWeb(String value) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uri.parse accepts any text; when no app can open the parsed URI, startActivity
            // throws and the catch shows the invalid-address toast.
            Uri content_url = Uri.parse(value);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("请输入正确网址！");
        }
    }

    private void delMethod(final NoteBean noteBean) {
        // Nothing is removed until the user confirms; then the image file, when there is one, goes
        // before the database row.
        LayoutDialogUtil.showSureDialog(myContext, "温馨提示", "删除后将无法恢复，你是否要确定删除？", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isClickSure) {
                if (isClickSure) {
                    if (YYPerUtils.hasSD()) {
                        String imgPath = noteBean.getImgPath();
                        if (!TextUtils.isEmpty(imgPath)) {
                            File file = new File(imgPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                }
            }
        }, false);
    }

    /**
     * 分享纯文字
     *
     * @param msg
     */
    private void share(String msg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND); // 设置分享行为
        intent.putExtra(Intent.EXTRA_TEXT, msg); // 添加分享内容
        intent.setType("text/plain"); // 设置分享内容的类型
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * 展示长按需要进行的操作
     */
    private void showLongView() {
        // The cast throws unless the host is MainActivity; hideBottom hides the activity's bottom
        // bar during selection so the fragment's own bar takes its place.
        MainActivity mainActivity = (MainActivity) myContext;
        if (mLongFlag) {
            mIdSearchLayout.setVisibility(View.GONE);
            mIdButtomview.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
            mainActivity.hideBottom(true);
        } else {
            mIdSearchLayout.setVisibility(View.VISIBLE);
            mIdButtomview.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
            // Leaving selection mode also resets the select-all button's label and icon, so the
            // next selection starts unchecked.
            mIdBottomAllText.setText("全选");
            Glide.with(myContext).load(R.drawable.unchecked).into(mIdBottomAllImg);
            mainActivity.hideBottom(false);
        }
    }

    /**
     * 设置数据
     *
     * @param list
     * @param searchName
     */
    public void setData(List<NoteBean> list, String searchName) {
        // The query is stored before the adapter is rebuilt, because convert reads mSearchName
        // when it draws each row.
        this.mSearchName = searchName;
        setRecycle(list);
    }

    /**
     * Runs on the main thread so showData can touch views; any posted ChaneNoteBean triggers a
     * full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChaneNoteBean chaneNoteBean) {
        showData();
    }

    @OnClick({R.id.id_clear,R.id.id_bottom_del, R.id.id_bottom_share, R.id.id_bottom_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_clear:
                mIdSearchEdit.setText("");
                break;
            case R.id.id_bottom_del:
                // Bulk delete removes the selected notes' image files, then their database rows.
                if (mCheckSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还没选择！");
                } else {
                    // Image paths are looked up in the full mNoteList, so a selected note's file
                    // is found even when a search hides that row.
                    for (NoteBean noteBean : mNoteList) {
                        if (mCheckSet.contains(noteBean.getNoteID()) && !TextUtils.isEmpty(noteBean.getImgPath())) {
                            new File(noteBean.getImgPath()).delete();
                        }
                    }
                    // Rows are deleted by the IDs in the set itself, one call per selected note.
                    Iterator<String> iterator = mCheckSet.iterator();
                    while (iterator.hasNext()) {
                        String noteID = iterator.next();
                        NoteBeanSqlUtil.getInstance().delByID(noteID);
                    }
                    YYSDK.toast(YYSDK.YToastEnum.success, "删除成功！");
                    // State is reset before reloading, so the redrawn list comes back in normal
                    // mode and without the deleted rows.
                    mCheckSet.clear();
                    mIsCheckAll = false;
                    mLongFlag = false;
                    showLongView();
                    showData();
                }
                break;
            case R.id.id_bottom_share:
                if (mCheckSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还没选择！");
                }
                break;
            case R.id.id_bottom_all:
                // The select-all button flips state on each press. Turning it on selects the rows
                // the list shows; turning it off clears every selection, including rows picked by
                // hand.
                mIsCheckAll = !mIsCheckAll;
                if (mIsCheckAll) {//打开全选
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
                mCommonAdapter.notifyDataSetChanged();// 刷新recycle
                // The title counts the set after the change, for example 0 after turning
                // select-all off.
                mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                break;
        }
    }

    /**
     * 添加笔记
     *
     * @param context
     * @param hintStr
     */
    public void addNote(Context context, final ActionEnum noteEnum, String hintStr, final NoteBean noteBean) {
        // Opens a bottom sheet with the keyboard forced up. Save calls noteBean.setValue without
        // a null check, so callers must pass an existing bean.
        final Dialog bottomDailog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_note);
        final EditText editText = bottomDailog.findViewById(R.id.id_edit);
        editText.setHint(hintStr);
        // Forcing the soft-input state and then calling showSoftInput opens the keyboard together
        // with the sheet.
        bottomDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        if (noteBean != null) {
            String value = noteBean.getValue();
            editText.setText(value);
            // The cursor is placed after the existing text so typing continues at the end.
            editText.setSelection(value.length());
        }
        TextView saveView = bottomDailog.findViewById(R.id.id_save);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes on every tap of save, but nothing is stored when the text is
                // empty.
                bottomDailog.dismiss();
                final String valueStr = editText.getText().toString();
                if (!TextUtils.isEmpty(valueStr)) {
                    noteBean.setValue(valueStr);
                    // The same bean, still carrying its note ID, is passed to add with the new
                    // value.
                    NoteBeanSqlUtil.getInstance().add(noteBean);
                    YYSDK.toast(YYSDK.YToastEnum.success, "修改成功！");
                }
            }
        });
    }
}
