/*
 * Lays a shared page template over each subclass view and runs network loads that fill that page.
 * The final onCreateView inflates a layout with a title bar, a reload hint and a main body, then
 * puts the subclass view from createViewAdded into the body. The inner LoadNetDataTask wraps a
 * MyAsyncTask: execInBackground supplies the result, which goes to the subclass setView or to a
 * field-name mapper when the task config turns on its template engine. On an exception the task
 * may fall back to loadFromCache, and it shows the reload hint when the config allows. Tasks read
 * the fragment's reLoadView, mainBody and defaultPic, so they must be built after onCreateView has
 * run.
 */
package com.telvovex.pridenix.fragment;

import net.tsz.afinal.FinalBitmap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.config.SharedPreferenceUtil;
import com.telvovex.pridenix.config.SinoApplication;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.task.TaskConfig;
import com.telvovex.pridenix.util.ACache;
import com.telvovex.pridenix.util.ResUtiles;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.yuncai.pridenix.R;

import java.lang.reflect.Field;

/**
 * 基础fragment模板
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Read once, in onCreateView; when still false there the title bar is hidden, so a subclass
     * must set it before its view is created.
     */
    protected boolean isTemplate = false;
    private View titleBar;

    protected ImageButton templateButtonLeft;
    protected ImageButton templateButtonRight;
    /**
     * Clicking it reruns loadData of the most recently built task, because each task constructor
     * replaces this listener.
     */
    private View reLoadView;

    protected TextView titleView;
    protected TextView titleRightText;
    protected ViewGroup mainBody;
    /** 默认图片 */
    protected Bitmap defaultPic;
    /**
     * Called from onCreateView after the template views are found, so a subclass may use titleView
     * and the title buttons here; the returned view is added to mainBody.
     */
    public abstract View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the object stored under key in the activity's ACache and casts it to BaseVo, so an
     * entry of another type throws ClassCastException.
     */
    public BaseVo getCacheObj(String key){
        ACache ac = ACache.get(getActivity());
        return (BaseVo) ac.getAsObject(key);

    }
    /**
     * Counterpart of getCacheObj, writing vo under the same kind of key.
     */
    public void putCacheObj(String key,BaseVo vo){
        ACache ac = ACache.get(getActivity());
        ac.put(key, vo);
    }
    /**
     * 加载模板布局，并把子类的视图放入主体区域
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout_ attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.template, null);
        mainBody = (ViewGroup) view.findViewById(R.id.view_mainBody);
        reLoadView = view.findViewById(R.id.reLoadView);
        reLoadView.setVisibility(View.GONE);
        titleBar = view.findViewById(R.id.titleBar);
        titleRightText = (TextView) view.findViewById(R.id.title_right_text);
        templateButtonLeft = (ImageButton) view.findViewById(R.id.title_but_left);
        templateButtonRight = (ImageButton) view.findViewById(R.id.title_but_right);
        templateButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this fragment in a new transaction without adding it to the back stack.
                getFragmentManager().beginTransaction().remove(BaseFragment.this).commit();
            }
        });
        titleView = (TextView) view.findViewById(R.id.title_text);
        if (!isTemplate) { // 不是模板项目,则隐藏
            titleBar.setVisibility(View.GONE);
        }

        // mainBody must be assigned before createViewAdded runs, since tasks started there look
        // views up in it.
        mainBody.addView(createViewAdded(inflater, savedInstanceState));
        return view;
    }

    /**
     * 跳转到登陆界面
     */
    public boolean intentLoginActivity() {
        // Returns true when isNoLogin reports true; otherwise it opens LoginActivity and returns
        // false, so callers go on only on true.
        if (!SharedPreferenceUtil.isNoLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Function:短暂的显示Toast消息<br/>
     */
    public void showShortToastMessage(String msg) {
        // getActivity is null once the fragment is detached, and a Toast needs a context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner class, so it reaches the fragment's fields; its constructor needs getActivity for
     * the ProgressDialog and an assigned reLoadView for the click listener.
     */
    public abstract class LoadNetDataTask<Result> {
        /**
         * Carries the progress dialog set in the constructor; setTaskConfig replaces the whole
         * config, dialog included.
         */
        TaskConfig taskConfig = new TaskConfig();

        public LoadNetDataTask() {

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中");
            taskConfig.setProgressDialog(progressDialog);
            // 对网络不稳定修复的提示性Div添加点击事件,并重新加载
            reLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

        public void setTaskConfig(TaskConfig taskConfig) {
            this.taskConfig = taskConfig;
        }

        public TaskConfig getTaskConfig() {
            return this.taskConfig;
        }

        public void init() {

        }

        public void initEvents() {

        }

        public void loadData() {
            // Each call builds a new MyAsyncTask with the same taskConfig; inside it, config is
            // that config, set by setConfig before execute.
            new MyAsyncTask<Result>(getActivity()) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void setViewFromCache() throws Exception {
                    // A BaseVo is applied only when its code equals Code.SUCCESS; null is not
                    // instanceof BaseVo, so a null cached result reaches the else branch and is
                    // passed on as it is.
                    Result result = LoadNetDataTask.this.loadFromCache();
                    if (result instanceof BaseVo) {
                        if (Code.SUCCESS.equals(((BaseVo) result).getCode())) { // 成功才设置
                            if (config.isTemplateEngine()) { //模板映射
                                setViewSimple(result);
                            } else {
                                LoadNetDataTask.this.setView(result);
                            }
                        }
                    }else {
                        if (config.isTemplateEngine()) { //模板映射
                            setViewSimple(result);
                        } else {
                            LoadNetDataTask.this.setView(result);
                        }
                    }
                }

                @Override
                public void after(Result result) {
                    // A load that succeeds clears any reload hint left by an earlier failure.
                    reLoadView.setVisibility(View.GONE);
                    if (config.isTemplateEngine()) { //模板映射
                        setViewSimple(result);
                    } else {
                        LoadNetDataTask.this.setView(result);
                    }
                }

                @Override
                public Result execInBackground(Void... params)
                        throws Exception {
                    return LoadNetDataTask.this.execInBackground();
                }

                @Override
                public void exception() {
                    // With caching on, the cached result is tried first; a failure there, or
                    // caching off, leads to the reload hint when allowed.
                    if (config.isCache()) { // 启用缓存
                        try {
                            setViewFromCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 显示，并且重新加载
                            showReloadViewIfNeeded();
                        }
                    } else {// 不启用不缓存
                        // 显示，并且重新加载
                        showReloadViewIfNeeded();
                    }
                }

                private void showReloadViewIfNeeded() {
                    if (config.isShowReloadView()) { // 如果允许显示重新加载界面
                        reLoadView.setVisibility(View.VISIBLE);
                    }
                }

                // 按字段名把结果映射到同名 id 的视图上
                private void setViewSimple(Result result) {
                    // getDeclaredFields gives only fields declared on the result's own class, not
                    // inherited ones. For each field, a view in mainBody whose id name equals the
                    // field name gets the value: with a field title holding "Hi", the view with id
                    // title shows "Hi". String.valueOf turns a null value into "null". TextView is
                    // tested first, and ImageView URLs are Constants.IMG_BASE_URL plus the value.
                    // Each field has its own try, so one failing field does not stop the rest.
                    Field[] fields=result.getClass().getDeclaredFields();
                    if(fields==null||fields.length<=0){
                        return;
                    }
                    for(Field field:fields){
                        try {
                            field.setAccessible(true);
                            View v=mainBody.findViewById(ResUtiles.getIdForName(SinoApplication.getInstance(), field.getName()));
                            String value = String.valueOf(field.get(result));
                            if(v instanceof TextView){
                                ((TextView) v).setText(value);
                            }else if(v instanceof ImageView){
                                if(defaultPic!=null){
                                    FinalBitmap.create(SinoApplication.getInstance()).display(
                                            v,
                                            Constants.IMG_BASE_URL + value, defaultPic,defaultPic);
                                }else{
                                    FinalBitmap.create(SinoApplication.getInstance()).display(
                                            v, Constants.IMG_BASE_URL + value);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.setConfig(taskConfig).execute();
        }

        /**
         * 缓存加载
         */
        public abstract Result loadFromCache() throws Exception;

        /**
         * 加载数据任务
         */
        public abstract Result execInBackground() throws Exception;

        /**
         * Receives the network result, or a cached one on the fallback path, when the template
         * engine is off.
         */
        public abstract void setView(Result result);
    }
}
