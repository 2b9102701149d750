/*
 * Bridges Weex scripts to image picking and previewing. choosePhotoSetList asks for storage
 * permissions and opens the Matisse picker with request code 1001. onActivityResult turns the
 * returned paths into a JSON array of path objects and passes it to the callback saved by that
 * earlier call. previewPhotoList parses a JSON list of path objects and opens
 * PreviewPhotosActivity on them. The saved callback is the only state linking a request to its
 * result, so a second picker call replaces the first one's callback.
 */
package com.vallatix.tbt.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huayun.manager.AppManager;
import com.huayun.util.utils.ToastUtil;
import com.vallatix.tbt.R;
import com.vallatix.tbt.activity.PreviewPhotosActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WXPickPhotoModule extends WXModule {
    /**
     * Written by choosePhotoSetList and read in onActivityResult. It is invoked with keep-alive so
     * the script callback can fire again on later picks.
     */
    private JSCallback selectPhotosCallback;
    @JSMethod(uiThread = true)
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void choosePhotoSetList(int total,List<String> list,JSCallback selectPhotosCallback){
        // Stored before the permission request so the result handler has it even though the picker
        // opens asynchronously.
        this.selectPhotosCallback = selectPhotosCallback;
        try {
            RxPermissions rxPermissions = new RxPermissions(AppManager.getAppManager().currentActivity());
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted){
                                AppCompatActivity activity = AppManager.getAppManager().currentActivity();
                                Matisse.from(activity)
                                        .choose(MimeType.ofImage(), false)
                                        .countable(true)
                                        .capture(true)
                                        .captureStrategy(
                                                new CaptureStrategy(true, "com.vallatix.tbt.fileprovider","test"))
                                        .maxSelectable(total)

                                        .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new GlideEngine())
                                        .setOnSelectedListener((uriList, pathList) -> {
                                        })
                                        .showSingleMediaType(true)
                                        .originalEnable(true)
                                        .maxOriginalSize(10)
                                        .autoHideToolbarOnSingleTap(true)
                                        .setOnCheckedListener(isChecked -> {
                                            Toast.makeText(AppManager.getAppManager().currentActivity(),"--isChecked--"+isChecked,Toast.LENGTH_LONG).show();
                                        })
                                        .forResult(1001);
                            }else {
                                ToastUtil.showMessage("选择照片文件需要开启文件读写权限！");
                            }
                        }
                    });

        }catch (Exception e){
            // An exception while setting up the request is shown in a toast rather than passed
            // back to the script.
            Toast.makeText(AppManager.getAppManager().currentActivity(),"--Exception--"+e.getMessage(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    @JSMethod
    public void previewPhotoList(int total,String list,String options){
        AppCompatActivity activity  = AppManager.getAppManager().currentActivity();
        List<String> urls = new ArrayList<>();
        // Only each element's path field is used, empty or missing paths are skipped, and total
        // becomes the start index. For example, [{path:"a"},{path:""}] with total 0 previews just
        // a, starting at index 0. If no path remains, nothing opens.
        JSONArray array = JSONArray.parseArray(list);
        for (int i =0;i<array.size();i++){
            JSONObject object = array.getJSONObject(i);
            String path = object.getString("path");
            if (path == null || path.length() == 0 || path == ""){

            }else {
                urls.add(path);
            }
        }
        if (urls.size() != 0){
            Intent intent = new Intent(activity, PreviewPhotosActivity.class);

            // The cast holds because urls is created as an ArrayList above.
            intent.putStringArrayListExtra("path", (ArrayList<String>) urls);
            intent.putExtra("index",total);
            activity.startActivity(intent);
        }
    }

    @JSMethod
    public void pickPhoto(){
        Toast.makeText(AppManager.getAppManager().currentActivity(),"--pickPhoto--",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with non-null data is handled. A null or empty path list sends nothing
        // to the callback, so a cancelled pick stays silent.
        if (requestCode == 1001 && data != null){
            List<String> pathList = Matisse.obtainPathResult(data);

            JSONArray array = new JSONArray();
            if (pathList != null && pathList.size() > 0){
                for (int i =0;i<pathList.size();i++){
                    JSONObject object = new JSONObject();
                    object.put("path",pathList.get(i));
                    array.add(object);
                }
                selectPhotosCallback.invokeAndKeepAlive(array);
            }
        }
    }


}
