/*
 * Sends stored JSON rows for one project, dataset and table to a tracking endpoint built by
 * BigQueryRest, one entry at a time, on whatever thread runs it. run takes the next entry from
 * TankingCache, preferring the cache area over tanking files, POSTs it up to three times, and on
 * success hands it to handleEntry, which removes it and may report success through the callback.
 * The shared finished flag ends the outer loop: fatal errors, failed entries and handleEntry's
 * cache check all set it.
 */
package jp.co.ixdadex.healthcare.matSystem.task;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import jp.co.ixdadex.healthcare.matSystem.BQInsertCallback;
import jp.co.ixdadex.healthcare.matSystem.bigquery.BigQueryRest;
import jp.co.ixdadex.healthcare.matSystem.model.PendingEntry;
import jp.co.ixdadex.healthcare.matSystem.tanking.TankingCache;

import org.json.JSONException;
import org.json.JSONObject;

public class BQInsertTask
  implements Runnable
{
  public static final String logTag = "a";
  public Context context = null;
  public String projectId = null;
  public String key = null;
  public String datasetId = null;
  public String tableId = null;
  public BQInsertCallback callback = null;
  /**
   * Stops the do-while in run once true; nothing in this class resets it to false.
   */
  public boolean finished = false;
  public String user = null;
  public String password = null;

  public BQInsertTask(Context context, String projectId, String datasetId, String tableId, BQInsertCallback callback, String user, String password)
  {
    this.context = context;
    this.projectId = projectId;
    this.datasetId = datasetId;
    this.tableId = tableId;
    this.callback = callback;
    this.user = user;
    this.password = password;
    // The key combines the three ids and selects which stored entries every TankingCache call in
    // this task reads, removes or promotes.
    this.key = TankingCache.buildKey(projectId, this.datasetId, this.tableId);
  }

  /**
   * Removes a delivered entry from the store it was read from; only entries from the cache area
   * trigger onSuccess.
   */
  public final void handleEntry(PendingEntry pendingEntry)
  {
    if (pendingEntry.fromCache)
    {
      TankingCache.removeCacheEntry(this.context, this.key, pendingEntry.entry);
      BQInsertCallback callback = this.callback;
      if (callback != null)
        callback.onSuccess();
    }
    else
    {
      TankingCache.removeEntry(this.context, this.key, pendingEntry.entry);
    }
    // If another cache entry is still queued after this removal, run stops after the current entry
    // instead of sending it.
    if (TankingCache.peekCache(this.context, this.key) != null)
      this.finished = true;
  }

  @Override
  public void run()
  {
    do
    {
      PendingEntry pending;
      // Cache entries are tried before tanking files; the boolean records the origin, which
      // decides how the entry is removed or kept later.
      String cacheEntry = TankingCache.peekCache(this.context, this.key);
      if (cacheEntry != null)
      {
        pending = new PendingEntry(cacheEntry, TankingCache.readCache(this.context, this.key, cacheEntry), true);
      }
      else
      {
        String fileEntry = TankingCache.peekFirst(this.context, this.key);
        if (fileEntry != null)
          pending = new PendingEntry(fileEntry, TankingCache.readTankingFile(this.context, this.key, fileEntry), false);
        else
          pending = null;
      }
      // With nothing left to send, run returns without touching finished.
      if (pending == null)
        return;
      // sent records whether the entry was dealt with; k keeps the last HTTP status read, staying
      // 0 when no response arrived, and is passed to onError.
      int sent = 0;
      int k = 0;
      // At most three attempts per entry; only an IOException or a non-200 status leads to another
      // attempt.
      for (int i = 0; i < 3; i++)
      {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        PrintStream printStream = null;
        InputStream inputStream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try
        {
          connection = (HttpURLConnection)new URL(BigQueryRest.buildTrackingUrl(this.context, this.projectId, this.datasetId, this.tableId)).openConnection();
          connection.setConnectTimeout(30000);
          connection.setReadTimeout(30000);
          connection.setRequestMethod("POST");
          connection.setUseCaches(false);
          connection.setDoOutput(true);
          connection.setDoInput(true);
          connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
          // The Basic header is added only when both user and password are set.
          if ((this.user != null) && (this.password != null))
            connection.setRequestProperty("Authorization", String.format("Basic %s", new Object[] { BigQueryRest.encodeBase64(this.user + ":" + this.password) }));
          outputStream = connection.getOutputStream();
          printStream = new PrintStream(outputStream);
          printStream.print(pending.body);
          printStream.close();
          outputStream.close();
          connection.connect();
          // HttpURLConnection.getInputStream throws IOException for error statuses such as 404 or
          // 500, so those reach the IOException branch with k already set.
          k = connection.getResponseCode();
          inputStream = connection.getInputStream();
          reader = new InputStreamReader(inputStream, "UTF-8");
          bufferedReader = new BufferedReader(reader);
          // Drain the response body.
          while (bufferedReader.readLine() != null)
          {
          }
          bufferedReader.close();
          reader.close();
          inputStream.close();
          // The continue still runs the finally block before the next attempt.
          if (k != 200)
            continue;
          sent = 1;
          handleEntry(pending);
          break;
        }
        catch (MalformedURLException e)
        {
          Log.e(logTag, "[run] MalformedURLException");
          // These errors are not retried: finished is set and the attempts end, so with sent still
          // 0 the failure path below runs.
          this.finished = true;
          break;
        }
        catch (ProtocolException e)
        {
          Log.e(logTag, "[run] ProtocolException");
          this.finished = true;
          break;
        }
        catch (UnsupportedEncodingException e)
        {
          Log.e(logTag, "[run] UnsupportedEncodingException");
          this.finished = true;
          break;
        }
        catch (IOException e)
        {
          Log.e(logTag, "[run] IOException");
        }
        finally
        {
          // Runs after every attempt, including ones left by continue or break.
          if (connection != null)
            connection.disconnect();
          try
          {
            if (printStream != null)
              printStream.close();
            if (outputStream != null)
              outputStream.close();
            if (bufferedReader != null)
              bufferedReader.close();
            if (reader != null)
              reader.close();
            if (inputStream != null)
              inputStream.close();
          }
          catch (IOException e)
          {
            Log.e(logTag, "[run][finally] IOException");
            this.finished = true;
          }
          // On the first attempt, a body that is not valid JSON is handled as done and not sent again.
          if (i == 0)
          {
            try
            {
              // A break in this catch overrides the try block's continue. For example, if the
              // first attempt gets status 500 and the body fails to parse, the entry is removed as
              // handled and no further attempts are made.
              new JSONObject(pending.body);
            }
            catch (JSONException e)
            {
              Log.e(logTag, "[run] JSONException");
              handleEntry(pending);
              sent = 1;
              break;
            }
          }
        }
      }
      // After failed attempts, a cache entry is promoted and onError receives k, while a tanking
      // file entry is left in place; either way run stops.
      if (sent == 0)
      {
        if (pending.fromCache)
        {
          TankingCache.promoteCacheEntry(this.context, this.key, pending.entry);
          BQInsertCallback callback = this.callback;
          if (callback != null)
            callback.onError(k);
        }
        this.finished = true;
      }
    }
    while (!this.finished);
  }
}
