/*
 * Calls the Java methods of the Weex modules as the bridge would, with a page open so that the
 * modules have an activity to start from. Activity results and permission results are fed back by
 * hand, and the listeners of the ShareSDK platforms are invoked directly. Assertions check the
 * intents started, the toasts shown and the exact JSON of each answer.
 */
package com.vallatix.tbt;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.huayun.weexutil.WeexActivity;
import com.taobao.weex.bridge.JSCallback;
import com.vallatix.tbt.activity.CustomCaptureActivity;
import com.vallatix.tbt.activity.PreviewPhotosActivity;
import com.vallatix.tbt.module.WXPickPhotoModule;
import com.vallatix.tbt.module.WXQRCodeModule;
import com.vallatix.tbt.module.WXShareSDKModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex modules, called as the Weex bridge calls them from an open page.
 */
public class ModuleTest extends AppTest {
    /**
     * Every answer sent toward a page, in order; tests count the entries to prove that a module
     * answered once or not at all.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * invokeAndKeepAlive records too, so tests pass whichever way a module answers.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    /** Two real image files. */
    private static String[] images() throws Exception {
        // Copies stubs/ads/ad1.png and ad2.png to photo0.png and photo1.png in the files
        // directory. Files.copy throws if the target exists, so call this once per test.
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
            Files.copy(new File("stubs/ads/ad" + (i + 1) + ".png").toPath(), image.toPath());
            paths[i] = image.getPath();
        }
        return paths;
    }

    @Test
    public void choosePhotosOpensThePickerAndSendsThePickedPaths() throws Exception {
        WeexActivity page = openPage("main");
        // With both storage permissions granted, choosePhotoSetList starts the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WXPickPhotoModule module = new WXPickPhotoModule();
        module.choosePhotoSetList(3, new ArrayList<>(), callback);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // The picker uses request code 1001, which the results below must reuse.
        assertEquals(1001, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // A cancel and an OK without picked data both produce no answer.
        module.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        module.onActivityResult(1001, Activity.RESULT_OK, new Intent());
        assertTrue(answers.isEmpty());
        String[] paths = images();
        Intent picked = new Intent();
        // A multiple selection arrives as ClipData items, one per file.
        picked.setClipData(ClipData.newRawUri("photos", Uri.fromFile(new File(paths[0]))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(new File(paths[1]))));
        module.onActivityResult(1001, Activity.RESULT_OK, picked);
        // The answer is one list of path maps in pick order, compared as fastjson output.
        assertEquals("[{\"path\":\"" + paths[0] + "\"},{\"path\":\"" + paths[1] + "\"}]", JSON.toJSONString(answers.get(0)));
    }

    @Test
    public void choosePhotosRefusedShowsWhyAndPickPhotoShowsItsToast() {
        WeexActivity page = openPage("main");
        new WXPickPhotoModule().choosePhotoSetList(3, new ArrayList<>(), callback);
        // Without grants, the module asks for two permissions instead of opening the picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // Denying one of them is enough to show the toast.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("选择照片文件需要开启文件读写权限！", ShadowToast.getTextOfLatestToast());
        // Whatever was started for a result next is not the picker.
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(page).getNextStartedActivityForResult().intent.getAction());

        new WXPickPhotoModule().pickPhoto();
        // pickPhoto only shows a fixed toast.
        assertEquals("--pickPhoto--", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewOpensTheGivenPathsAtTheIndex() throws Exception {
        openPage("main");
        String[] paths = images();
        WXPickPhotoModule module = new WXPickPhotoModule();
        // Entries without a path, or with an empty one, are skipped; with none left, nothing
        // starts.
        module.previewPhotoList(0, "[{},{\"path\":\"\"}]", "");
        assertNull(nextStarted());
        // One of the three entries has no path, so the preview gets two pages.
        module.previewPhotoList(1, "[{\"path\":\"" + paths[0] + "\"},{},{\"path\":\"" + paths[1] + "\"}]", "");
        Intent preview = nextStarted();
        assertEquals(PreviewPhotosActivity.class.getName(), preview.getComponent().getClassName());

        ViewPager pager = Robolectric.buildActivity(PreviewPhotosActivity.class, preview).setup().get().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Every page that the pager created has an image loaded from its file.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((ImageView) pager.getChildAt(i).findViewById(R.id.image_view)).getDrawable());
        }
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void scanSendsTheResultToTheLatestCallbackAndACancelShowsWhy() {
        WeexActivity page = openPage("main");
        WXQRCodeModule module = new WXQRCodeModule();
        // A scan with no callback is accepted, and the later callback is the one that gets the
        // result.
        module.scanCode(null);
        module.scanCode(callback);
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanned text arrives under Intents.Scan.RESULT and is answered as {"result": text}.
        module.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "hello"));
        assertEquals("{\"result\":\"hello\"}", JSON.toJSONString(answers.get(0)));
        // A cancelled scan shows a toast and sends no second answer.
        module.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answers.size());
    }

    @Test
    public void wechatNeedsTheClient() {
        openPage("main");
        WXShareSDKModule module = new WXShareSDKModule();
        // Without the client package installed, both login and share stop at a toast and never
        // answer.
        module.wechatLogin(callback);
        assertEquals("手机未安装微信应用", ShadowToast.getTextOfLatestToast());
        // Clears the toast, so the next assertion proves that share showed its own.
        ShadowToast.reset();
        module.wechatMShare("t", "x", "i", "p", callback);
        assertEquals("手机未安装微信应用", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
    }

    /**
     * Installs a bare package under the client's package name; the tests below then get past the
     * toast.
     */
    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void wechatLoginSendsTheProfile() throws Exception {
        openPage("main");
        installWechat();
        new WXShareSDKModule().wechatLogin(callback);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("headimgurl", "http://127.0.0.1/h.png");
        profile.put("nickname", "Nick");
        profile.put("openid", "o1");
        // The platform listener is called directly, as ShareSDK would call it with the user's
        // profile.
        wechat.getPlatformActionListener().onComplete(wechat, Platform.ACTION_USER_INFOR, profile);
        // headimgurl, nickname and openid are renamed headImg, nickName and thirdId; MapSortField
        // sorts the keys so the string is stable.
        assertEquals("{\"headImg\":\"http://127.0.0.1/h.png\",\"nickName\":\"Nick\",\"thirdId\":\"o1\"}", JSON.toJSONString(answers.get(0), com.alibaba.fastjson.serializer.SerializerFeature.MapSortField));
        // Waits in case a second answer arrives later; exactly one must have been sent.
        Thread.sleep(200);
        assertEquals(1, answers.size());
    }

    @Test
    public void wechatShareAnswersWhatTheServiceReports() throws Exception {
        openPage("main");
        installWechat();
        WXShareSDKModule module = new WXShareSDKModule();
        module.wechatShare("t", "x", "i", "p", callback);
        // A share through the friends platform ends in "error" from another thread, hence waitFor.
        waitFor(() -> answers.contains("error"));
        module.wechatMShare("t", "x", "i", "p", callback);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        // Completion and cancellation on the moments platform are answered as "complete" and
        // "cancel".
        moments.getPlatformActionListener().onComplete(moments, Platform.ACTION_SHARE, new HashMap<>());
        moments.getPlatformActionListener().onCancel(moments, Platform.ACTION_SHARE);
        assertTrue(answers.contains("complete"));
        assertTrue(answers.contains("cancel"));
    }
}
