package com.alipay.zoloz.zface.group;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioMetaInfo;
import com.alipay.mobile.security.bio.service.ZLZModule;
import com.alipay.zoloz.hardware.camera2.NDKCameraUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers ZFaceGroupActivity as the app for bio type 100 and action 1994, and reports the
 * modules it declares.
 */
public class ZFaceGroupMetaInfo extends BioMetaInfo {

    private static final int MODULE_FACE_ACTION_MULTI_VERSION = 2;
    private static final int MODULE_FACE_ACTION_PHOTINUS_VERSION = 2;

    public ZFaceGroupMetaInfo() {
        BioAppDescription appDescription = new BioAppDescription();
        appDescription.setBioType(100);
        appDescription.setBioAction(1994);
        appDescription.setAppName(ZFaceGroupActivity.class.getName());
        appDescription.setAppInterfaceName(ZFaceGroupActivity.class.getName());
        this.addApplication(appDescription);
    }

    /**
     * Builds a new list on each call. Each module carries a name, an index and a version. The
     * indices used here are all distinct.
     */
    @Override
    public List<ZLZModule> getModules(Context context) {
        List<ZLZModule> moudules = new ArrayList<ZLZModule>();

        ZLZModule module_face_falcon_ui = new ZLZModule();
        module_face_falcon_ui.setName("faceFalconUI");
        module_face_falcon_ui.setIndex(27);
        module_face_falcon_ui.setVersion(2);

        ZLZModule module_face_action_multi = new ZLZModule();
        module_face_action_multi.setName("faceMultiActionUI");
        module_face_action_multi.setIndex(13);
        module_face_action_multi.setVersion(MODULE_FACE_ACTION_MULTI_VERSION);

        ZLZModule module_photinus_action = new ZLZModule();
        module_photinus_action.setName("facePhotinusUI");
        module_photinus_action.setIndex(23);
        module_photinus_action.setVersion(MODULE_FACE_ACTION_PHOTINUS_VERSION);

        ZLZModule module_image_rp = new ZLZModule();
        module_image_rp.setName("imageReplacementProtection");
        module_image_rp.setIndex(34);
        module_image_rp.setVersion(1);

        ZLZModule module_video_degrade = new ZLZModule();
        module_video_degrade.setName("videoDegrade");
        module_video_degrade.setIndex(35);
        module_video_degrade.setVersion(1);

        ZLZModule collection = new ZLZModule();
        collection.setName("collectionUpgrade");
        collection.setIndex(39);
        collection.setVersion(7);

        ZLZModule collection2 = new ZLZModule();
        collection2.setName("collectionUpgrade2");
        collection2.setIndex(58);
        collection2.setVersion(1);

        // ndkCamera is declared only when NDKCameraUtil reports support for this device. When
        // present it is first in the list, since it is added before the others.
        if (NDKCameraUtil.isSupportNdk(context).isSupport) {
            ZLZModule moduleNdk = new ZLZModule();
            moduleNdk.setName("ndkCamera");
            moduleNdk.setIndex(36);
            moduleNdk.setVersion(1);
            moudules.add(moduleNdk);
        }

        ZLZModule module_time_stamp = new ZLZModule();
        module_time_stamp.setName("timestamp");
        module_time_stamp.setIndex(42);
        module_time_stamp.setVersion(1);

        ZLZModule full_video = new ZLZModule();
        full_video.setName("fullVideo");
        full_video.setIndex(43);
        full_video.setVersion(2);

        ZLZModule faceGuard = new ZLZModule();
        faceGuard.setName("faceGuard");
        faceGuard.setIndex(46);
        faceGuard.setVersion(1);

        ZLZModule rsaAESUpgrade = new ZLZModule();
        rsaAESUpgrade.setName("RsaAESUpgrade");
        rsaAESUpgrade.setIndex(47);
        rsaAESUpgrade.setVersion(1);

        ZLZModule moduleSDKBehaviorData = new ZLZModule();
        moduleSDKBehaviorData.setName("SDKBehaviorData");
        moduleSDKBehaviorData.setIndex(50);
        moduleSDKBehaviorData.setVersion(3);

        ZLZModule moduleSDKCollectFallbackImage = new ZLZModule();
        moduleSDKCollectFallbackImage.setName("SDKCollectFallbackImage");
        moduleSDKCollectFallbackImage.setIndex(51);
        moduleSDKCollectFallbackImage.setVersion(1);

        ZLZModule zFaceAnimateGuide = new ZLZModule();
        zFaceAnimateGuide.setName("faceAnimateGuide");
        zFaceAnimateGuide.setIndex(52);
        zFaceAnimateGuide.setVersion(1);

        ZLZModule sdkSecurityUpdate = new ZLZModule();
        sdkSecurityUpdate.setName("SDKSecurityUpdate");
        sdkSecurityUpdate.setIndex(53);
        sdkSecurityUpdate.setVersion(2);

        // Add order differs from construction order, and callers see this order. Every module
        // built above is added exactly once.
        moudules.add(module_image_rp);
        moudules.add(module_face_falcon_ui);
        moudules.add(module_face_action_multi);
        moudules.add(module_photinus_action);
        moudules.add(module_video_degrade);
        moudules.add(collection);
        moudules.add(full_video);
        moudules.add(faceGuard);
        moudules.add(rsaAESUpgrade);
        moudules.add(moduleSDKBehaviorData);
        moudules.add(moduleSDKCollectFallbackImage);
        moudules.add(module_time_stamp);
        moudules.add(zFaceAnimateGuide);
        moudules.add(sdkSecurityUpdate);
        moudules.add(collection2);

        return moudules;
    }
}
