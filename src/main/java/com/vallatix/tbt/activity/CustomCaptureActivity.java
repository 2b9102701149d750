package com.vallatix.tbt.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The app's QR scan screen, started by WXQRCodeModule.
 */
public class CustomCaptureActivity extends CaptureActivity {
}
