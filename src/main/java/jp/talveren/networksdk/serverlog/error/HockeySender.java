/*
 * Posts an ACRA crash report as a form to a crash-collection HTTP API, under the app id given at
 * construction. The raw text combines package, version, Android release, manufacturer, model, the
 * current time and the stack trace. Installation id, user email and user comment go in separate
 * form fields. The upload is attempted at most twice.
 */
package jp.talveren.networksdk.serverlog.error;

import android.os.Build;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HockeySender implements ReportSender {
  private final String appId;
  private static String baseUrl = "https://rink.hockeyapp.net/api/2/apps/";
  private static String crashesPath = "/crashes";

  public HockeySender(String appid) {
    this.appId = appid;
  }

  @Override
  public void send(CrashReportData report) {
    Date date = new Date();
    String rawReport = 
        "Package: " + report.get(ReportField.PACKAGE_NAME) + "\n" + 
        "Version: " + report.get(ReportField.APP_VERSION_CODE) + "\n" +
        "Android: " + report.get(ReportField.ANDROID_VERSION) + "\n" +
        "Manufacturer: " + Build.MANUFACTURER + "\n" +
        "Model: " + report.get(ReportField.PHONE_MODEL) + "\n" +
        "Date: " + date + "\n" +
        "\n" + report.get(ReportField.STACK_TRACE);
    
    // For an appId of "abc", the path ends in "/apps/abc/crashes".
    String url = baseUrl + appId + crashesPath;
    
    // This loop makes at most two attempts. A successful execute breaks out at once. An
    // OutOfMemoryError triggers a garbage collection and a 100 ms pause before the second attempt.
    // Any other exception ends the loop after printing its stack trace.
    for (int i = 0; i < 2; i++) {
      try {
        // A fresh client and request are built on every attempt, so a retry after an
        // OutOfMemoryError does not reuse half-built objects.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("raw", rawReport));
        parameters.add(new BasicNameValuePair("userID", report.get(ReportField.INSTALLATION_ID)));
        parameters.add(new BasicNameValuePair("contact", report.get(ReportField.USER_EMAIL)));
        parameters.add(new BasicNameValuePair("description", report.get(ReportField.USER_COMMENT)));
        httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
        httpClient.execute(httpPost);
        break;
      } catch (final OutOfMemoryError ex) {
        System.gc();
        try {
          Thread.sleep(100);
        } catch (Exception e) {
          // nothing to do here; retry anyway
        }
      } catch (Exception ex) {
        // just fail and don't retry.
        ex.printStackTrace();
        break;
      }
    }
  }
}
