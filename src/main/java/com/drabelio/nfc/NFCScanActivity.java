/*
 * Runs a card scan over NFC. onCreate parses the card's BAC details from the bio app config and
 * validates them, applies the stored locale, starts the icon blink timer, prepares foreground
 * dispatch and registers the upload callback. While the screen is resumed, a tapped IsoDep, NfcA
 * or NfcB tag arrives in onNewIntent, which starts a ReadTask. Read states reach the screen
 * through StateUpdateTask. On success, uploadScanData packs the face image, filtered person info,
 * optional card image and security data into one blob and uploads it, and UploadCallback handles
 * the reply. The listener and task classes read and change this activity's fields through its
 * static accessors.
 */
package com.drabelio.nfc;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.api.BioResponse;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.alipay.mobile.security.bio.workspace.BioFragmentResponse;
import com.alipay.zoloz.config.ConfigCenter;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.Meta;
import com.alipay.zoloz.toyger.upload.UploadContent;
import com.alipay.zoloz.utils.AppUtils;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.drabelio.builder.R;
import com.drabelio.builder.nfc.NFCConfig;
import com.drabelio.builder.read.ReadTask;
import com.drabelio.builder.report.ReportListener;
import com.drabelio.builder.report.Reporter;
import com.drabelio.builder.upload.BlobBuilder;
import com.drabelio.builder.upload.UploadClient;
import com.drabelio.builder.upload.Uploader;
import com.drabelio.nfc.api.BacData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BacValidator;
import unnamed.NfcResultCode;
import unnamed.NfcText;
import unnamed.ReadResult;

import drabelio.ap.com.toolkit.R2;
import drabelio.ap.com.toolkit.ui.DialogHelper;

public class NFCScanActivity extends BioFragmentContainer {
    /**
     * Stored by StateUpdateTask when a read succeeds. NetworkRetryListener reads it again to
     * upload the same data a second time.
     */
    public ReadResult resultData;
    /**
     * These filters and techLists are passed to enableForegroundDispatch. They are only built when
     * the adapter exists and is enabled; otherwise they stay null.
     */
    public IntentFilter[] intentFilters;
    public String[][] techLists;
    public TextView titleView;
    public View cancelView;
    public ImageView iconView;
    /**
     * Document number, birth and expiry dates, document type and an optional Base64 card image,
     * parsed from the app config JSON. They feed both the card read and the upload.
     */
    public BacData bacData;
    protected DialogHelper dialog;
    public String docType;
    /**
     * Wall-clock start of the scan in milliseconds; reportEnd is given the time elapsed since it.
     */
    public long startTime;
    public Reporter reporter;
    /**
     * Created when the reading state begins and cancelled in onDestroy.
     */
    public ObjectAnimator progressAnimator;
    public ProgressBar progressBar;
    public TextView hintView;
    public ReadTask readTask;
    public Uploader uploader;
    public NfcAdapter nfcAdapter;
    /**
     * Reopens this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a discovered tag is delivered
     * to onNewIntent of the running instance.
     */
    public PendingIntent pendingIntent;
    /**
     * Advanced once per blink tick; its parity chooses the icon in BlinkIconTask.
     */
    public int blinkCount = 0;
    public TimerTask blinkTask;
    /**
     * Keys that filterPersonInfo leaves out; the set is filled on each call.
     */
    HashSet<String> excludedKeys = new HashSet<>();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_hint_view);
        titleView = (TextView) findViewById(R.id.dialog_content_title);
        hintView = (TextView) findViewById(R.id.nfc_hint);
        cancelView = findViewById(R.id.cancel);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_h);
        iconView = (ImageView) findViewById(R.id.nfc_icon);

        this.dialog = new DialogHelper(this);

        // Orientation is locked to portrait on every API level except O (26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getIntent() != null) {
            // The app tag in the launch intent selects which registered bio app description holds
            // this scan's config. Each missing piece below is logged and returns early.
            String mAppTag = getIntent().getStringExtra("com.drabelio.mobile.security.bio.action.intent.app");
            BioLog.d("ZLZNFC", "onCreate: mAppTag " + mAppTag);
            BioServiceManager currentInstance = BioServiceManager.getCurrentInstance();
            if (currentInstance == null) {
                BioLog.e("ZLZNFC", "onCreate: FAIL_MAYBE_DOUBLE_CLICK, internal error ");
                return;
            }
            BioAppManager bioService = currentInstance.getBioService(BioAppManager.class);
            if (bioService == null) {
                BioLog.e("ZLZNFC", "onCreate: FAIL_MAYBE_DOUBLE_CLICK, internal error ");
                return;
            }
            mBioAppDescription = bioService.getBioAppDescription(mAppTag);
            if (mBioAppDescription == null || mBioAppDescription.getCfg() == null) {
                BioLog.e("ZLZNFC", "onCreate: FAIL_MAYBE_CONFIG_NULL, will not occur error ");
                return;
            }
            // fastjson maps the config JSON straight onto BacData; a null result ends setup here.
            bacData = JSON.parseObject(mBioAppDescription.getCfg(), BacData.class);
            if (bacData == null) {
                BioLog.e("ZLZNFC", "onCreate: FAIL_PARAM, will not occur error ");
                return;
            }
            // check the document number and dates
            if (!BacValidator.isValid(bacData.documentNumber, bacData.dateOfBirth, bacData.dateOfExpiry)) {
                BioLog.d("ZLZNFC", "onCreate: mBacData invalid");
                // A document number or date that fails validation ends the scan with code 2001,
                // before the timer or any NFC setup starts.
                finishWithCode(2001);
                return;
            }
        }

        // The blink task fires immediately and then every 1000 ms. It is only created when
        // blinkTask is still null.
        Timer timer = new Timer();
        blinkCount = 0;
        if (blinkTask == null) {
            blinkTask = new BlinkTimerTask(this);
        }
        timer.scheduleAtFixedRate(blinkTask, 0, 1000);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics call after cancelScan only records the click.
                cancelScan();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Elapsed times reported at the end are measured from here, so they cover NFC setup, the
        // wait for a tag and the read.
        startTime = System.currentTimeMillis();
        // init reporter
        BioServiceManager currentInstance = BioServiceManager.getCurrentInstance();
        // ReportListener is registered with the service manager under its class name before the
        // Reporter is built.
        currentInstance.putBioService(ReportListener.class.getName(), ReportListener.class);
        // ekycId and configPath fall back to an empty string, and locale falls back to "en-US",
        // when they are missing from default shared preferences.
        String ekycId = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("ekycId", "");
        reporter = new Reporter(ekycId);
        String configPath = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("configPath", "");
        String locale = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("locale", "en-US");
        // The locale tag is split on '-'. "zh-CN" gives Locale("zh", "CN"). "en" and "en-" both
        // give Locale("en"), because split drops trailing empty parts. A three-part tag such as
        // "zh-Hant-TW" keeps the first locale the device has configured.
        if (locale != null) {
            try {
                Configuration config = getResources().getConfiguration();
                Locale setLocale = null;
                if (locale.contains("-")) {
                    String[] ls = locale.split("-");
                    if (ls.length == 2) {
                        setLocale = new Locale(ls[0], ls[1]);
                    } else if (ls.length == 1) {
                        setLocale = new Locale(ls[0]);
                    } else {
                        setLocale = getResources().getConfiguration().getLocales().get(0);
                    }
                } else {
                    setLocale = new Locale(locale);
                }
                config.setLocale(setLocale);
                // The base context's resources are updated in place so later string lookups use
                // the chosen locale. Any failure is only logged, and the screen keeps the device
                // language.
                getBaseContext().getResources().updateConfiguration(
                        config, getResources().getDisplayMetrics());
            } catch (Exception e) {
                BioLog.e(e);
            }
        }
        // The startNFC event carries the BAC fields and the preference values. It is only sent
        // when the reporter has a listener.
        if (reporter.listener != null) {
            HashMap<String, String> startInfo = new HashMap<>();
            startInfo.put("dateOfBirth", bacData.dateOfBirth);
            startInfo.put("dateOfExpirty", bacData.dateOfExpiry);
            startInfo.put("documentNumber", bacData.documentNumber);
            startInfo.put("ekycId", reporter.ekycId);
            startInfo.put("configPath", configPath);
            startInfo.put("locale", locale);
            reporter.listener.onEvent("startNFC", startInfo);
        }
        titleView.setText(NfcText.Labels.prepareTitle());
        hintView.setText(NfcText.Labels.prepareHint());

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this.getApplicationContext());
        // With no NFC hardware, a toast is shown and the scan ends with code 2005. With NFC
        // switched off, the system NFC settings screen opens and the scan ends with code 2004.
        if (nfcAdapter == null) {
            ViewLoadService viewLoader = NfcText.viewLoadService();
            Toast.makeText(this, viewLoader == null ? "the device not support nfc." : viewLoader.getString("znfc_device_not_support", R.string.znfc_device_not_support), Toast.LENGTH_SHORT).show();
            finishWithCode(2005);
        } else if (nfcAdapter.isEnabled()) {
            // From Android 12 (S) a PendingIntent must state its mutability, and foreground
            // dispatch needs a mutable one so the system can add the tag extras. Earlier levels
            // pass 0.
            int mutable = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mutable = PendingIntent.FLAG_MUTABLE;
            }
            Intent intent = new Intent(this, NFCScanActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The two analytics helper calls wrap the creation of the PendingIntent for the
            // tracking SDK.
            PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, mutable);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, mutable);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, intent, mutable);
            // Only ACTION_TECH_DISCOVERED is listened for. Each techLists entry holds a single
            // technology, and entries are alternatives, so a tag with any one of IsoDep, NfcA or
            // NfcB is dispatched here.
            intentFilters = new IntentFilter[] {
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
            };
            techLists = new String[][] {
                new String[] {IsoDep.class.getName()}, new String[] {NfcA.class.getName()},
                new String[] {NfcB.class.getName()}
            };
        } else {
            // open setting enable nfc
            Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
            startActivity(intent);
            finishWithCode(2004);
        }

        //upload
        uploader = new Uploader(BioServiceManager.getCurrentInstance(), mBioAppDescription);
        // The uploader wraps the current service manager and app description. clearUp is called on
        // the shared upload service before UploadCallback is added, so replies reach this
        // activity.
        BioUploadService uploadService = BioServiceManager.getCurrentInstance()
            .getBioService(BioUploadService.class);
        uploadService.clearUp();
        uploadService.addCallBack(new UploadCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a read still in progress and the progress animation when the screen is destroyed.
        if (readTask != null) {
            readTask.cancel(true);
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, cancelScan reports the end and sends the cancel result.
        cancelScan();
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each rejected intent is reported through reportReadEvent and shown as a toast. The
        // screen stays in its current state, so the user can tap the card again.
        if (intent == null || intent.getExtras() == null) {
            reporter.reportReadEvent(bacData, "intent is null");
            Toast.makeText(this, "intent is null.", Toast.LENGTH_SHORT).show();return;
        }

        String action = intent.getAction();
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            reporter.reportReadEvent(bacData, "intent.getAction error : " + action);
            Toast.makeText(this, "intent.getAction error : " + action, Toast.LENGTH_SHORT).show();
            return;
        }

        // From here on, the intent is a tech-discovered event.
        reporter.reportReadEvent(bacData, "onNewIntent");

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            Toast.makeText(this, "tag is null.", Toast.LENGTH_SHORT).show();reporter.reportReadEvent(bacData, "tag is null");return;
        }

        // The reading labels and progress bar appear before the IsoDep check below, so a rejected
        // tag leaves them showing.
        titleView.setText(NfcText.Labels.readingTitle());
        hintView.setText(NfcText.Labels.readingHint());
        progressBar.setVisibility(View.VISIBLE);

        // The read goes over ISO-DEP. A tag that is only NfcA or NfcB gets null here and is
        // rejected.
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            reporter.reportReadEvent(bacData, "isoDep is null");
            Toast.makeText(this, "isoDep is null.", Toast.LENGTH_SHORT).show();
            return;
        }

        // NFCConfig carries the three BAC fields for the read. ReadStateCallback gets this
        // activity so states can be applied to its views.
        NFCConfig config = new NFCConfig(bacData.documentNumber, bacData.dateOfBirth,
            bacData.dateOfExpiry);

        BioLog.d("ZLZNFC", "mDocType: " + bacData.docType);
        docType = bacData.docType;
        readTask = new ReadTask(isoDep, config, reporter,
            new ReadStateCallback(this));
        // A new ReadTask is built and started for each discovered tag.
        readTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        BioLog.i("ZLZNFC", "onPause");

        // Foreground dispatch may only be active while the activity is resumed, so it is turned
        // off in onPause and back on in onResume. nfcAdapter is null on devices without NFC.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BioLog.d("ZLZNFC", "onResume: ");

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Looks the code up in NfcResultCode and sends the matching entry's code, subcode and message
     * as the response. The CANCEL entry is sent with code 202 instead of its own code. The end is
     * then reported with the elapsed time, and the activity finishes.
     */
    private void finishWithCode(int errorCode) {
        NfcResultCode errorData = NfcResultCode.getCode(errorCode);
        if (errorData == NfcResultCode.CANCEL) {
            sendResponseWithSubcode(202, errorData.subCode,
                    errorData.messaage);
            if (reporter != null) {
                reporter.reportEnd("CANCEL", System.currentTimeMillis() - startTime);
            }
        } else {
            sendResponseWithSubcode(errorData.code, errorData.subCode, errorData.messaage);
            if (reporter != null) {
                reporter.reportEnd("CANCEL", System.currentTimeMillis() - startTime);
            }
        }
        finish();
    }

    /**
     * Static accessors used by the listener and task classes to read and set this activity's
     * fields.
     */
    public static ReadResult setResultData(NFCScanActivity activity, ReadResult resultData) {
        activity.resultData = resultData;
        return resultData;
    }

    public static TimerTask getBlinkTask(NFCScanActivity activity) {
        return activity.blinkTask;
    }

    public static ReadResult getResultData(NFCScanActivity activity) {
        return activity.resultData;
    }

    // Copy of the person info without the face image
    public final HashMap filterPersonInfo(Map<String, String> personInfo) {
        // Adding the same key again leaves the set unchanged. Values are copied as they are; a
        // HashMap accepts nulls.
        excludedKeys.add("FACE_IMAGE");

        HashMap<String, String> filteredPersonInfo = new HashMap<>();
        for (Map.Entry<String, String> entry : personInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (excludedKeys.contains(key)) {
                continue;
            }
            filteredPersonInfo.put(key, value);
        }
        return filteredPersonInfo;
    }

    public static ObjectAnimator setProgressAnimator(NFCScanActivity activity, ObjectAnimator progressAnimator) {
        activity.progressAnimator = progressAnimator;
        return progressAnimator;
    }

    /**
     * Builds the upload from up to four elements, all of type "znfc": face image, person info
     * without the face image, card image when bacData has one, and the security map when it is
     * non-empty. It sends them through the upload service and records the upload start for
     * UploadCallback's timing.
     */
    public static void uploadScanData(NFCScanActivity activity, ReadResult resultData) {
        // The progress dialog stays up until UploadCallback dismisses it.
        activity.dialog.showProgressDialog("", false, null, true);
        ArrayList<BlobElem> entryList = new ArrayList<>();
        BlobElem faceImageElem =  new BlobElem();
        faceImageElem.type = "znfc";
        // Requires personInfo to hold FACE_IMAGE as Base64 text without line breaks; it is decoded
        // to raw bytes here.
        faceImageElem.content = Base64.decode((String) resultData.personInfo.get("FACE_IMAGE"), Base64.NO_WRAP);
        faceImageElem.subType = "faceImage";
        entryList.add(faceImageElem);

        BlobElem personInfoElem =  new BlobElem();
        personInfoElem.type = "znfc";
        HashMap<String, String> filteredMap = activity.filterPersonInfo(resultData.personInfo);
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        personInfoElem.content = JSON.toJSONString(filteredMap).getBytes();
        personInfoElem.subType = "personInfo";
        entryList.add(personInfoElem);

        // An empty or null card image is only logged; the upload then has no cardImage element.
        if (!TextUtils.isEmpty(activity.bacData.cardImage)) {
            BlobElem cardImageElem = new BlobElem();
            cardImageElem.type = "znfc";
            cardImageElem.content = Base64.decode(activity.bacData.cardImage, Base64.NO_WRAP);
            cardImageElem.subType = "cardImage";
            entryList.add(cardImageElem);
        } else {
            BioLog.d("ZLZNFC", "cardImage is empty.");
        }

        Map<String, String> securityMap = resultData.security;
        // extractSecurityData returns null when nothing was found, so both null and an empty map
        // leave out the security element.
        if (securityMap != null && !securityMap.isEmpty()) {
            BlobElem securityElem =  new BlobElem();
            securityElem.type = "znfc";
            securityElem.content = JSON.toJSONString(resultData.security).getBytes();
            securityElem.subType = "security";
            entryList.add(securityElem);
        }

        BlobElem[] blobElems = entryList.toArray(new BlobElem[entryList.size()]);
        // The blob is built with the RSA public key from ConfigCenter. The builder's key and UTF-8
        // flag then go with the payload into UploadContent, which supplies the content and its
        // signature for the upload item.
        BlobBuilder builder = new BlobBuilder(
                ConfigCenter.getInstance().getRSAPublicKey());
        Meta meta = new Meta();
        meta.type = "znfc";
        meta.extInfo = new HashMap<>();

        byte[] payload = builder.build(blobElems, meta);
        Uploader uploader = activity.uploader;
        byte[] key = builder.getKey();
        boolean utf8 = builder.isUTF8();
        UploadClient client = uploader.client;
        UploadContent content = new UploadContent(payload, key, utf8);
        BioUploadItem item = new BioUploadItem();
        item.content = content.content;
        item.bisToken = "mBisToken";
        item.contentSig = content.contentSig;
        item.isNeedSendResponse = true;
        // The reply is delivered to the UploadCallback registered in onCreate.
        client.uploadService.upload(item);

        Reporter reporter = activity.reporter;
        long length = payload.length;
        // UploadCallback subtracts this value to report uploadTime. A retry calls this method
        // again, so the time covers only the latest attempt.
        reporter.uploadStartTime = System.currentTimeMillis();
        HashMap<String, String> uploadInfo = new HashMap<>();
        // The size is reported in KiB as a float string: a 2048-byte payload gives "2.0".
        uploadInfo.put("payload", String.valueOf(length / 1024.0F));
        ReportListener listener = reporter.listener;
        if (listener != null) {
            listener.onEvent("uploadStart", uploadInfo);
        }
    }

    public static void finishByCode(NFCScanActivity activity, int code) {
        activity.finishWithCode(code);
    }

    // Moves the security entries out of the read data; null when there are none
    public static HashMap extractSecurityData(Map<String, String> dataGroupMap) {
        // Removing the entries changes the caller's map. For example, {NAME, SECURITY_SOD} is left
        // as {NAME}, and the method returns {sod}.
        HashMap<String, String> securityMap = new HashMap();
        String sos = dataGroupMap.remove("SECURITY_SOD");
        if (sos != null) {
            securityMap.put("sod", sos);
        }
        String dg1 = dataGroupMap.remove("SECURITY_DG1");
        if (dg1 != null) {
            securityMap.put("dg1", dg1);
        }
        String dg2 = dataGroupMap.remove("SECURITY_DG2");
        if (dg2 != null) {
            securityMap.put("dg2", dg2);
        }
        if (securityMap.isEmpty()) {
            return null;
        }
        return securityMap;
    }

    public final void showSystemError(final String subCode) {
        // Only one alert is shown at a time. While the dialog is already showing, the error is
        // neither reported nor shown again.
        if (dialog != null && !dialog.isShowing()) {
            reporter.reportError(subCode);
            dialog.alert(R2.string.system_error_title(),
                R2.string.system_error_msg(),
                R2.string.system_error_got_it(),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        NFCScanActivity.getReporter(NFCScanActivity.this)
                            .reportDialogClick("systemException_error", Integer.toString(1));
                        dialogInterface.dismiss();
                        BioUploadResult uploadResult = new BioUploadResult();
                        // An empty subCode keeps whatever subCode a new BioUploadResult holds. The
                        // response is sent before the activity finishes.
                        if (!TextUtils.isEmpty(subCode)) {
                            uploadResult.subCode = subCode;
                        }
                        BioFragmentResponse bizResult = new BioFragmentResponse();
                        bizResult.subCode = uploadResult.subCode;
                        bizResult.subMsg = uploadResult.subMsg;
                        sendResponse(bizResult);
                        NFCScanActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                    }

                }, null, null);
        }
    }

    /**
     * Broadcasts a result-500 BioResponse as JSON on the local callback action, tagged with the
     * app description's tag. It does not finish the activity.
     */
    public static void sendFailureResponse(NFCScanActivity rpcActivity,
                                            BioUploadResult bizResult) {
        BioResponse bizRes = new BioResponse();
        bizRes.subCode = bizResult.subCode;
        bizRes.subMsg = bizResult.subMsg;
        bizRes.setResultMessage(bizResult.subMsg);
        bizRes.setResult(500);
        bizRes.setTag(rpcActivity.mBioAppDescription.getTag());
        bizRes.setTag(rpcActivity.mBioAppDescription.getTag());

        Intent resultIntent = new Intent("com.drabelio.mobile.security.bio.action.callback");
        Bundle bundle = new Bundle();
        bundle.putString("com.drabelio.mobile.security.bio.action.intent.rev", JSON.toJSONString(bizRes));
        resultIntent.putExtras(bundle);
        rpcActivity.mLocalBroadcastManager.d(resultIntent);
    }

    /**
     * Used by the cancel button, back press and the static cancel accessor. It notifies
     * Reporter.onScanEnd, then ends the scan with code 3000.
     */
    private void cancelScan() {
        if (reporter != null) {
            reporter.reportEnd("CANCEL", System.currentTimeMillis() - startTime);
        }
        Reporter.onScanEnd(this);
        finishWithCode(3000);
    }

    public static void cancel(NFCScanActivity activity) {
        activity.cancelScan();
    }

    /**
     * Debug builds add the upload's reason to the message; other builds show only the fixed text.
     * Retry uploads the stored result again through NetworkRetryListener, and Exit ends the scan
     * through NetworkExitListener.
     */
    public static void showNetworkError(final NFCScanActivity activity, String reason) {
        String message = AppUtils.isDebug(activity) ?
            R2.string.network_error_msg() + " " + reason :
            R2.string.network_error_msg();
        activity.reporter.reportError(message);
        activity.dialog.alert(R2.string.network_error_title(), message,
            R2.string.network_error_retry(),
            new NetworkRetryListener(activity), R2.string.network_error_exit(), new NetworkExitListener(activity));
    }

    /**
     * The icon view's postDelayed runs StateDelayTask on the UI thread 800 ms later, so the
     * failure screen stays visible until then.
     */
    public static void showStateDelayed(final NFCScanActivity activity, final int state) {
        activity.iconView.postDelayed(new StateDelayTask(activity, state), 800);
    }

    public static TextView getTitleView(NFCScanActivity activity) {
        return activity.titleView;
    }

    public static TextView getHintView(NFCScanActivity activity) {
        return activity.hintView;
    }

    public static ProgressBar getProgressBar(NFCScanActivity activity) {
        return activity.progressBar;
    }

    public static ImageView getIconView(NFCScanActivity activity) {
        return activity.iconView;
    }

    public static Reporter getReporter(NFCScanActivity activity) {
        return activity.reporter;
    }

    public static View getCancelView(NFCScanActivity activity) {
        return activity.cancelView;
    }

    public static ObjectAnimator getProgressAnimator(NFCScanActivity activity) {
        return activity.progressAnimator;
    }

    /**
     * Post-increment: this returns the old count, so callers read the new value through
     * getBlinkCount.
     */
    public static int nextBlinkCount(NFCScanActivity activity) {
        return activity.blinkCount++;
    }

    public static int getBlinkCount(NFCScanActivity activity) {
        return activity.blinkCount;
    }
}
