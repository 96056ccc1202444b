/*
 * Base screen that wraps every subclass layout in a shared template with a title bar, a content
 * container and a hidden reload view, and reports pause and resume to the analytics agent.
 * Subclasses call setContentView after onCreate, which routes their layout into the container.
 * LoadNetDataTask is the loading helper: a subclass supplies the network call, a cache source and
 * a view binder, and its inner LocalTask runs them through MyAsyncTask. The result is rendered
 * either by the subclass binder or by reflection over the result's fields. Failures fall back to
 * the cache or reveal the reload view, whose click re-runs the task.
 */
package com.telvovex.pridenix.activity;

import net.tsz.afinal.FinalBitmap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.SharedPreferenceUtil;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.task.TaskConfig;
import com.telvovex.pridenix.util.ACache;
import com.telvovex.pridenix.util.ResUtiles;
import com.dradatro.hzb.yunyingplay.PlaySetting2;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.yuncai.pridenix.R;

import java.lang.reflect.Field;

public abstract class AbstractActivity extends PlaySetting2 {

    /**主要视图*/
    protected ViewGroup mainBody;

    /**重新加载视图*/
    private View reLoadView;
    private String phone;

    /**模板title控件*/
    public View titleBar;
    protected TextView titleView ;
    protected ImageView titleLine;

    protected ImageButton templateButtonLeft;
    protected ImageButton templateButtonRight;
    protected TextView titleRightText;


    protected RelativeLayout baseButRight;

    /**
     * Placeholder for images bound by setViewSimple; when null, images load without a placeholder.
     */
    protected Bitmap defaultPic;

    /**是否使用模板*/
    protected boolean isTemplate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // mainBody and the views below exist only after this call, so subclass setContentView
        // calls must come after super.onCreate.
        setContentView(R.layout.template);
        mainBody = (ViewGroup)findViewById(R.id.view_mainBody);
        reLoadView = findViewById(R.id.reLoadView);
        reLoadView.setVisibility(View.GONE);
        titleBar = findViewById(R.id.titleBar);
        titleLine = (ImageView)findViewById(R.id.title_line);
        templateButtonLeft = (ImageButton)findViewById(R.id.title_but_left);
        templateButtonRight = (ImageButton)findViewById(R.id.title_but_right);
        titleRightText = (TextView)findViewById(R.id.title_right_text);
        templateButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = (TextView)findViewById(R.id.title_text);
        // Read after the object is constructed, so a subclass can turn it off in its own field
        // initializer or constructor to hide the title bar.
        if(!isTemplate){
            titleBar.setVisibility(View.GONE);
        }

    }

    public BaseVo getCacheObj(String key){
        ACache ac = ACache.get(this);
        return (BaseVo)ac.getAsObject(key);
    }

    public void putCacheObj(String key, BaseVo vo){
        ACache ac = ACache.get(this);
        ac.put(key, vo);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Only the template itself reaches the window; any other layout replaces mainBody's
        // children, so a second call swaps the body rather than stacking it.
        if(layoutResID == R.layout.template){
            super.setContentView(layoutResID);
        }else{
            mainBody.removeAllViews();
            mainBody.addView(getLayoutInflater().inflate(layoutResID, null));
        }
    }

    public void init(){}

    public void initEvents(){}

    /**
     * 是否需要跳转登陆页面(自动)
     * */
    public boolean intentLoginActivity(){
        boolean isLogin = true;
        // When isNoLogin reports false, the login screen is started and false is returned; the
        // calling screen is not finished.
        if (!SharedPreferenceUtil.isNoLogin(AbstractActivity.this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * 在短时间内显示Toast消息
     * @param message 消息内容
     */
    public void showShortToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载内容
     */
    @Override
    public void setContentView(View view) {
        mainBody.removeAllViews();
        mainBody.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mainBody.removeAllViews();
        mainBody.addView(view, params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 关闭AsyncTask
     * @param asyncTask 要关闭的AsyncTask
     */
    public void closeAsynctask(AsyncTask<?, ?, ?> asyncTask){
        try{
            // Only a RUNNING task is cancelled; a PENDING or FINISHED one is left as is, and
            // cancel(true) may interrupt the worker thread.
            if(asyncTask!=null&&asyncTask.getStatus()==AsyncTask.Status.RUNNING){
                asyncTask.cancel(true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static class: it needs the enclosing activity for the dialog, reLoadView and
     * findViewById, so create it only after onCreate.
     */
    public abstract class LoadNetDataTask<Result> {
        TaskConfig taskConfig = new TaskConfig();

        public LoadNetDataTask(){
            ProgressDialog progressDialog = new ProgressDialog(AbstractActivity.this);
            progressDialog.setMessage("加载中");
            taskConfig.setProgressDialog(progressDialog);
            // Each new task replaces the reload view's click listener, so the reload button
            // re-runs whichever task was constructed last.
            reLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

        /**
         * Replaces the default config, including the progress dialog set in the constructor.
         */
        public LoadNetDataTask<Result> setTaskConfig(TaskConfig taskConfig){
            this.taskConfig = taskConfig;
            return this;
        }

        public TaskConfig getTaskConfig(){
            return taskConfig;
        }

        public void loadData(){
            // A fresh LocalTask is built each time because an AsyncTask executes only once; this
            // lets the reload click call loadData repeatedly.
            new LocalTask(AbstractActivity.this).setConfig(taskConfig).execute();
        }

        public abstract void setView(Result result);
        public abstract Result loadFromCache() throws Exception;
        public abstract Result execInBackground(Void... params) throws Exception;

        class LocalTask extends MyAsyncTask<Result>{
            public LocalTask(Context context) {
                super(context);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void setViewFromCache() throws Exception {
                // BaseVo results are shown only when their code equals SUCCESS; any other result
                // type, including null, is passed on unchecked.
                Result result = loadFromCache();
                if(result instanceof BaseVo){
                    if(Code.SUCCESS.equals(((BaseVo) result).getCode())){
                        if(config.isTemplateEngine()){
                            setViewSimple(result);
                        }else{
                            setView(result);
                        }
                    }
                }else{
                    if(config.isTemplateEngine()){
                        setViewSimple(result);
                    }else{
                        setView(result);
                    }
                }
            }

            @Override
            public void after(Result result) {
                // A successful load hides any reload view left visible by an earlier failure.
                reLoadView.setVisibility(View.GONE);
                if(config.isTemplateEngine()){
                    setViewSimple(result);
                }else{
                    setView(result);
                }
            }

            @Override
            public void exception() {
                // With caching on, a failure shows cached data and the reload view stays hidden;
                // otherwise the reload view appears only if the config asks for it.
                if(config.isCache()){
                    try {
                        setViewFromCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    showReloadViewIfNeeded();
                }
            }

            private void showReloadViewIfNeeded(){
                if(config.isShowReloadView()){
                    reLoadView.setVisibility(View.VISIBLE);
                }
            }

            // Binds each field of the result to the view whose id matches the field name
            private void setViewSimple(Result result){
                // getDeclaredFields covers only fields declared on the result's own class, so
                // fields inherited from a superclass are not bound.
                Field[] fields = result.getClass().getDeclaredFields();
                if(fields != null && fields.length > 0){
                    for(Field field : fields){
                        try {
                            field.setAccessible(true);
                            // A field named title binds to the view whose id resource is named
                            // title; with the value "Hi", a TextView there shows "Hi".
                            View view = findViewById(ResUtiles.getIdForName(AbstractActivity.this, field.getName()));
                            // String.valueOf turns a null field into the text "null".
                            String value = String.valueOf(field.get(result));
                            if(view instanceof TextView){
                                ((TextView)view).setText(value);
                            }else if(view instanceof ImageView){
                                if(defaultPic != null){
                                    // The value is appended to a fixed host prefix, so image
                                    // fields must hold a path rather than a full address.
                                    FinalBitmap.create(AbstractActivity.this).display(view, "http://images.example" + value, defaultPic, defaultPic);
                                }else{
                                    FinalBitmap.create(AbstractActivity.this).display(view, "http://images.example" + value);
                                }
                            }
                        } catch (Exception e) {
                            // Errors are caught per field, so a failing field skips only itself
                            // and the remaining fields are still bound.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public Result execInBackground(Void... params) throws Exception {
                // Delegates to the outer task's abstract method, so subclasses implement the
                // network call there.
                return LoadNetDataTask.this.execInBackground(params);
            }
        }

    }

}
