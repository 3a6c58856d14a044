package com.w3i.common;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Sends a batch of requests on a background thread through Android's AsyncTask. For each request
 * whose shouldExecute is true, it builds the body, sends it through the service manager and
 * publishes a holder, so the request's listener runs on the UI thread in onProgressUpdate. A
 * static status shared by all instances is RUNNING while a batch is in progress and PENDING
 * otherwise; AsyncTaskManager reads it to decide whether to start another batch. When the batch
 * ends, onPostExecute releases the service manager and passes the count of successful requests to
 * the completion listener.
 */
public class BaseAsyncTask extends AsyncTask<Request, BaseAsyncTask.PostProgressHolder, Integer> {

    /**
     * Static, so one value is shared by every task; it holds no per-instance state.
     */
    public static STATUS status = STATUS.PENDING;

    private IHTTPServiceManager serviceManager = null;
    private OnBaseTaskCompletedListener taskCompletedListener = null;

    /**
     * Creating any task sets the shared status to PENDING, even while another task is running.
     */
    public BaseAsyncTask(IHTTPServiceManager serviceManager) {
        // Update the status
        status = STATUS.PENDING;
        // Store the service manager
        this.serviceManager = serviceManager;
    }

    @Override
    protected Integer doInBackground(Request... params) {
        int successCount = 0;
        try {
            // Set the status
            status = STATUS.RUNNING;
            if (params != null) {
                // Iterate over each task
                for (int i = 0; i < params.length; i++) {
                    Request request = params[i];
                    try {
                        // Determine if the task should be executed
                        if (request.shouldExecute()) { // Generate the request
                            request.generateRequest();
                            Log.d(request.getRequestType() + " request URL -> " + request.getUrl());
                            Log.d(request.getRequestType() + " request body -> " + request.getRequest());
                            // Execute the request
                            Response response = this.serviceManager.execute(request);
                            // Log the response
                            Log.d(request.getRequestType() + " response body -> " + response.getResponse());
                            // Setup the postProgressUpdate
                            PostProgressHolder post = new PostProgressHolder(this);
                            post.request = request;
                            post.response = response;
                            // Determine if the request was successful
                            int statusCode = response.getStatusCode();
                            Log.d(request.getRequestType() + " request status -> " + response.getStatus());
                            // Codes from 200 to 399 count as success, so a 302 succeeds and a 404
                            // fails.
                            if (statusCode >= 200 && statusCode < 400) {
                                post.succeeded = true;
                                // This count of successful requests is what onPostExecute reports.
                                successCount++;
                            } else post.succeeded = false;
                            // Hands the holder to onProgressUpdate on the UI thread, where the
                            // request's listener receives the outcome.
                            publishProgress(post);
                        } else {
                            // Post to the listener
                            request.executeListener(false, null);
                            continue;
                        }
                    } catch (ClientProtocolException e) {
                        // Protocol and I/O failures mark only this request as failed, with a null
                        // response; the loop goes on to the next request.
                        Log.d("BaseAsyncTask.doInBackground: " + request.getRequestType() + " request failed. ClientProtocolException.");
                        e.printStackTrace();
                        PostProgressHolder post = new PostProgressHolder(this);
                        post.request = request;
                        post.succeeded = false;
                        post.response = null;
                        publishProgress(post);
                    } catch (IOException e) {
                        Log.d("BaseAsyncTask.doInBackground: " + request.getRequestType() + " request failed. IOException.");
                        e.printStackTrace();
                        PostProgressHolder post = new PostProgressHolder(this);
                        post.request = request;
                        post.succeeded = false;
                        post.response = null;
                        publishProgress(post);
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception escapes the loop, so the remaining requests are neither sent nor
            // reported, and the count so far is returned.
            Log.d("BaseAsyncTask: Unexpected exception caught in doInBackground()");
            e.printStackTrace();
        }
        return successCount;
    }

    /**
     * Runs on the UI thread; status goes back to PENDING before the listener runs, so a listener
     * that calls executeTasks can start the next batch.
     */
    @Override
    protected void onPostExecute(Integer result) {
        // Set the status
        status = STATUS.PENDING;
        try {
            Log.d("BaseAsyncTask.onPostExecute(): " + result + " tasks executed succesfuly.");
            this.serviceManager.release();
            this.serviceManager = null;
            // The listener is called once and then dropped, so this task never notifies twice.
            if (this.taskCompletedListener != null) {
                this.taskCompletedListener.taskCompleted(result.intValue());
                this.taskCompletedListener = null;
            }
        } catch (Exception e) {
            Log.d("BaseAsyncTask: Unexpected exception caught in onPostExecute()");
            e.printStackTrace();
        }
    }

    public void setOnTaskCompletedListener(OnBaseTaskCompletedListener listener) {
        this.taskCompletedListener = listener;
    }

    @Override
    protected void onProgressUpdate(PostProgressHolder... params) {
        try {
            // Only the first holder is used, which is enough because each publishProgress call
            // passes exactly one.
            if (params.length > 0) {
                PostProgressHolder holder = params[0];
                holder.request.executeListener(holder.succeeded, holder.response);
            }
        } catch (Exception e) {
            Log.d("BaseAsyncTask: Unexpected exception caught in onProgressUpdate()");
            e.printStackTrace();
        }
    }

    public enum STATUS {

        PENDING, 
        RUNNING

    }

    /**
     * Carries one request's outcome from the worker thread to the UI thread, together with the
     * task that produced it.
     */
    static class PostProgressHolder {

        Request request;
        Response response;
        final BaseAsyncTask task;
        boolean succeeded;

        PostProgressHolder(BaseAsyncTask task) {
            this.task = task;
            this.succeeded = false;
        }

    }

}
