/*
 * Loads a bill page into a WebView from the "url" extra and, once the page has finished, shows a
 * download button that turns the page into a PDF. The path depends on the Android version. Below
 * 23 the feature is refused. From 23 to 29 the PdfView library writes the file into the public
 * Downloads folder once the storage permission is granted. From 30 on, the system print dialog
 * opens instead. After a file is saved, a dialog offers to open or share it through a FileProvider
 * URI. The "name" and "num" extras go into the file and print-job names.
 */
package com.obveren.ugvclbillcheckonline.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obveren.ugvclbillcheckonline.Model.InterAds;
import com.obveren.ugvclbillcheckonline.R;
import com.webviewtopdf.PdfView;

import java.io.File;

public class BillDownloadActivity extends AppCompatActivity {

    WebView webView;
    Button downloadBill;
    /**
     * Intent extras: url is the page to load, name goes into the saved file name, and num goes
     * into the print job names.
     */
    String url, name, num;
    TextView conName;
    ProgressBar progressBar;
    /**
     * Set to the loaded WebView each time a page finishes; the download button passes webView
     * itself.
     */
    WebView printWeb;
    ImageView btn;
    /**
     * printJob and printBtnPressed let onResume report the state of a job started by
     * printTheWebPage.
     */
    PrintJob printJob;
    boolean printBtnPressed;
    ImageView backIv;
    InterstitialAd mInterstitialAd = null;
    AdView mAdView;
    /**
     * Upper bound for the random roll in onBackPressed.
     */
    Integer interAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_download);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty VM policy replaces any VM-level StrictMode checks set earlier in the process.
        StrictMode.setVmPolicy(builder.build());

        InterAds interAds = new InterAds();
        // Integer.parseInt throws NumberFormatException on non-numeric text, ending onCreate here.
        interAd = Integer.parseInt(interAds.getInterAd());

        webView = findViewById(R.id.web_view_bd);
        downloadBill = findViewById(R.id.download_bill);
        progressBar = findViewById(R.id.progress_bar);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //banner ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial ads
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            name = getIntent().getStringExtra("name");
            num = getIntent().getStringExtra("num");

            try {
                WebSettings webSettings = webView.getSettings();
                // JavaScript is on so the page's scripts run; overview mode with a wide viewport
                // starts zoomed out to the page width, and zoom stays available.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        printWeb = webView;
                        // The spinner is hidden and the download button shown only after the page
                        // load finishes, so the PDF is built from a rendered page.
                        progressBar.setVisibility(View.INVISIBLE);
                        downloadBill.setVisibility(View.VISIBLE);
                    }
                });
                webView.loadUrl(url);
            } catch (Exception e) {
                // A failure while configuring or loading is only logged; the spinner and button
                // then stay as the layout sets them.
                e.printStackTrace();
            }
        }

        downloadBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printAsPDF(webView);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the print dialog. Only the first matching state, checked
        // from completed down to queued, is shown, and clearing the flag means the same job is
        // reported once.
        if (printJob != null && printBtnPressed) {
            if (printJob.isCompleted()) {
                Toast.makeText(this, "Bill Downloaded successfully", Toast.LENGTH_SHORT).show();
            } else if (printJob.isStarted()) {
                Toast.makeText(this, "Downloading has been started successfully", Toast.LENGTH_SHORT).show();
            } else if (printJob.isBlocked()) {
                Toast.makeText(this, "Downloading has been blocked", Toast.LENGTH_SHORT).show();
            } else if (printJob.isCancelled()) {
                Toast.makeText(this, "Downloading is cancelled", Toast.LENGTH_SHORT).show();
            } else if (printJob.isFailed()) {
                Toast.makeText(this, "Downloading failed", Toast.LENGTH_SHORT).show();
            } else if (printJob.isQueued()) {
                Toast.makeText(this, "Download in queue", Toast.LENGTH_SHORT).show();
            }
            printBtnPressed = false;
        }
    }

    /**
     * Starts an A4 system print job named "name - num" and stores it, setting the flag first, so
     * onResume can report its state.
     */
    private void printTheWebPage(WebView webView) {
        printBtnPressed = true;
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        String jobName = name + " - " + num;
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        printJob = printManager.print(jobName, printAdapter,
                builder.build());
    }

    public void printAsPDF(WebView webView) {
        // VERSION_CODES.M is 23 and R is 30, so the middle branch covers versions 23 to 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(
                    getApplicationContext(),
                    "This feature is not available for your device's Android version.",
                    Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (isFilePermissionAllowed()) {
                // The public Downloads directory is written directly on these versions, which is
                // why the write permission is checked first.
                File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String pdfFileName = "UGVCL Bill-" + name + ".pdf";

                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait");
                progressDialog.setCanceledOnTouchOutside(false);
                // Touching outside does not cancel the dialog; both PdfView callbacks and the
                // null-folder branch dismiss it.
                progressDialog.show();

                if (downloadsFolder != null) {
                    // PdfView renders the WebView into the named file asynchronously; success
                    // receives the saved path, which showOpenDialog needs for its buttons.
                    PdfView.createWebPrintJob(this, webView, downloadsFolder, pdfFileName,
                            new PdfView.Callback() {
                                @Override
                                public void success(String path) {
                                    progressDialog.dismiss();
                                    showOpenDialog(path);
                                }

                                @Override
                                public void failure() {
                                    progressDialog.dismiss();
                                    Toast.makeText(BillDownloadActivity.this, "Unable to save the bill. Try again.", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Directory is empty. File permission is missing.", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, "Please accept the file permission to download the bill.", Toast.LENGTH_SHORT).show();
                // The user is asked for the permission; this call does not retry the save, so
                // download has to be pressed again after granting.
                requestFilePermission();
            }
        } else {
            // From version 30 on, the system print dialog lets the user choose where the bill
            // goes. The job uses default attributes and is not stored in printJob, so onResume
            // reports nothing for it.
            PrintManager manager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

            String jobName = "UGVCL Bill-" + num;

            PrintAttributes printAttrs = new PrintAttributes.Builder().build();

            PrintDocumentAdapter printAdapter = this.webView.createPrintDocumentAdapter(jobName);

            manager.print(jobName, printAdapter, printAttrs);
        }
    }

    public boolean isFilePermissionAllowed() {
        // Only the write-storage permission is checked; a granted result returns true.
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionStatus == PackageManager.PERMISSION_GRANTED;
    }

    public void requestFilePermission() {
        // Request code 1 identifies this request in the permission result callback.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Offers open, share or cancel for a saved PDF at the given path; each button dismisses the
     * dialog when done.
     */
    private void showOpenDialog(String path) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_download_complete);
        TextView textView = dialog.findViewById(R.id.text_dialog);
        String msg = "File Name : UGVCL Bill-" + name + ".pdf\n\n Saved in Download Folder";
        textView.setText(msg);
        Button buttonOpen = dialog.findViewById(R.id.btn_open);
        Button buttonShare = dialog.findViewById(R.id.btn_share);
        Button buttonCancel = dialog.findViewById(R.id.btn_cancel);
        buttonOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority must match a FileProvider that covers the file's folder, or
                // getUriForFile throws IllegalArgumentException.
                Uri pdfUri = FileProvider.getUriForFile(BillDownloadActivity.this,
                        "com.obveren.ugvclbillcheckonline.fileprovider", file);
                intent.setDataAndType(pdfUri, "application/pdf");
                // The viewer is not kept in the back stack once the user leaves it, and may read
                // the file through the provider.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser lets the user pick the viewer; when no app handles PDFs, the catch
                // shows a toast instead.
                Intent chooser = Intent.createChooser(intent, "Open File");
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BillDownloadActivity.this, "Install a pdf viewer app to view the file.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                Uri uri = FileProvider.getUriForFile(BillDownloadActivity.this,
                        "com.obveren.ugvclbillcheckonline.fileprovider", file);
                Intent intentShareFile = new Intent();
                intentShareFile.setAction(Intent.ACTION_SEND);
                intentShareFile.setType("application/pdf");
                intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
                // The receiving app gets temporary read access to the content URI; the share
                // starts directly, without a chooser.
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intentShareFile);
                dialog.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same roll as in BillDetailActivity: an integer from 0 to interAd - 1, with the ad shown
        // only on 1; with interAd 4, that is about one press in four.
        int randomValue = (int) (Math.random() * interAd);
        if (randomValue == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(BillDownloadActivity.this);
            }
        }
        // The screen closes whether or not the ad was shown.
        super.onBackPressed();
    }
}
