/*
 * Schedules Request2 objects so that requests for the same URL share one run, and lets callers
 * pause, resume and cancel requests by named group. Every public entry point except
 * dispatchImmediate just posts a task to the prepare thread group, whose concurrency is set to 1,
 * and the plain HashMap/LinkedList maps are read and changed inside those tasks. dispatch
 * registers a request in its groups, then either runs it or parks it behind a running request with
 * the same URL. onRequestFinished and completeRequest later free that URL, restart a waiter or
 * hand the finished response to the waiters. Work itself runs on run, download or deliver thread
 * groups, each with its own concurrency limit.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.doraemon.utils.CPUUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RequestDispatcher {
    private final static String DEFAULT_REQUEST_GROUP = "default_request_group"; 

    private final static String DELIVER_GROUP = "request_deliver_group";
    private final static String PREPARE_GROUP = "request_prepare_group";
    private final static String RUN_GROUP = "request_run_group";
    private final static String DOWNLOAD_GROUP = "request_download_group";

    /**
     * The run group allows 4 concurrent requests, the download group (huge downloads) 1, and the
     * deliver group 2.
     */
    private int mRunConcurrency = 4;
    private int mDownloadConcurrency = 1;
    private int mDeliverConcurrency = 2;
    {
        // Deliver concurrency drops to 1 on devices with two or fewer cores.
        if(CPUUtil.getNumCores() <= 2){
            mDeliverConcurrency = 1;
        }
    }

    /**
     * Maps a URL to the request currently executing for it; a new dispatch of that URL either
     * waits behind it or replaces it.
     */
    final Map<String, Request2> mRunningRequests = new HashMap<String, Request2>();

    /**
     * Maps a group name to its member requests; requests without groups sit under the default
     * group. Entries are not deduplicated, so adding a request twice lists it twice.
     */
    final Map<String, LinkedList<Request2>> mGroupRequests = new HashMap<String, LinkedList<Request2>>();

    /**
     * Names of paused groups; requests that join one of them are paused on arrival.
     */
    final List<String> mPausedGroups = new LinkedList<String>();

    /**
     * Maps a URL to the requests waiting on that URL's running request. Network requests go to the
     * front and cache-only ones to the end, so the waiter restarted on finish is a network one
     * whenever any exists.
     */
    final Map<String, LinkedList<Request2>> mWaitingRequests =
            new HashMap<String, LinkedList<Request2>>();

    /**
     * Registers the request in its groups, then decides by URL. It waits if an uncancelled running
     * request for the URL can serve it, meaning that request hits the network or the new one reads
     * cache only; otherwise it runs and becomes the URL's running request. Example: running A is
     * cache-only and new B is not, so B runs and replaces A. Requests with an empty URL are
     * dropped without registering.
     */
    public void dispatch(final Request2 request) {
        if (request == null) {
            return;
        }

        Thread thread = createPrepareThread(Priority.LOW);
        Runnable prepareRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(request.getRequestUrl())) {
                        RequestDispatcher.this.registerRequest(request);

                        String requestUrl = request.getRequestUrl();
                        Request2 runningRequest = mRunningRequests.get(requestUrl);
                        if (runningRequest != null
                                && (!runningRequest.isReadCacheOnly() || request.isReadCacheOnly())
                                && !runningRequest.isCanceled()) {
                            LinkedList<Request2> reqs = mWaitingRequests.get(requestUrl);
                            if (reqs == null) {
                                reqs = new LinkedList<Request2>();
                                mWaitingRequests.put(requestUrl, reqs);
                            }
                            if(request.isReadCacheOnly()) {
                                reqs.add(request);
                            } else {
                                reqs.add(0, request);
                            }
                            // onRequestFinished clears this mark once the last waiter leaves.
                            runningRequest.setHasWaitingRequests(true);
                        } else {
                            Thread thread;
                            if (request.isHugeDownload()) {
                                thread = createDownloadThread(request.getPriority());
                                request.execute(thread);
                            } else {
                                thread = createRunThread(request.getPriority());
                                request.execute(thread);
                            }
                            // This overwrites any older running entry for the URL, such as a
                            // cancelled or cache-only one.
                            mRunningRequests.put(request.getRequestUrl(), request);
                        }
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
        };
        thread.start(prepareRunnable);
        // The prepare thread is stored on the request only after it has been started.
        request.setPrepareThread(thread);
    }

    /**
     * Runs at IMMEDIATE priority and skips group registration and both URL maps.
     */
    public void dispatchImmediate(Request2 request) {
        if (request == null) {
            return;
        }
        if (request.isHugeDownload()) {
            Thread thread = createDownloadThread(Priority.IMMEDIATE);
            request.executeImmediately(thread);
        } else {
            Thread thread = createRunThread(Priority.IMMEDIATE);
            request.executeImmediately(thread);
        }
    }

    /**
     * Pauses the request if the group is paused, otherwise calls resumeRequest; once the request
     * is in a named group, it is taken out of the default group.
     */
    public void addToGroup(final Request2 request, final String group) {
        if (request == null || TextUtils.isEmpty(group)) {
            return;
        }
        Thread thread = createPrepareThread(Priority.LOW);
        Runnable prepareRunnable = new Runnable() {
            @Override
            public void run() {
                LinkedList<Request2> requests = mGroupRequests.get(group);
                if (requests == null) {
                    requests = new LinkedList<Request2>();
                    mGroupRequests.put(group, requests);
                }
                requests.add(request);
                if (mPausedGroups.contains(group)) {
                    request.pauseForGroup(group);
                } else {
                    request.resumeRequest();
                }
                
                if(!DEFAULT_REQUEST_GROUP.equals(group)) {
                    LinkedList<Request2> defaultGroup = mGroupRequests.get(DEFAULT_REQUEST_GROUP);
                    if(defaultGroup != null) {
                        defaultGroup.remove(request);
                    }
                }
            }
        };
        thread.start(prepareRunnable);
    }

    /**
     * If the request then reports no groups, it goes back to the default group through a second
     * prepare task posted from this one.
     */
    public void removeFromGroup(final Request2 request, final String group) {
        if (request == null || TextUtils.isEmpty(group)) {
            return;
        }
        Thread thread = createPrepareThread(Priority.LOW);
        thread.start(new Runnable() {
            @Override
            public void run() {
                List<Request2> requests = mGroupRequests.get(group);
                if (requests != null) {
                    requests.remove(request);
                }
                List<String> groups = request.getGroups();
                if(groups == null || groups.isEmpty()) {
                    //no groups, put into default request group.
                    addToGroup(request, DEFAULT_REQUEST_GROUP);
                }
            }
        });
    }

    /**
     * If the request was the URL's running one, the URL is freed and the first waiter is
     * dispatched again, becoming the new running request while the rest keep waiting. If it was a
     * waiter, it leaves the list, and the running request loses its waiting mark once the list is
     * empty.
     */
    public void onRequestFinished(final Request2 request) {
        if (request == null) {
            return;
        }
        Thread thread = createPrepareThread(Priority.LOW);
        thread.start(new Runnable() {
            @Override
            public void run() {
                unregisterRequest(request);

                String requestUrl = request.getRequestUrl();
                Request2 runningRequest = mRunningRequests.get(requestUrl);
                if (runningRequest == request) {
                    mRunningRequests.remove(requestUrl);

                    List<Request2> waitingRequests = mWaitingRequests.get(requestUrl);
                    if (waitingRequests != null && waitingRequests.size() > 0) {
                        Request2 newRequest = waitingRequests.remove(0);
                        dispatch(newRequest);
                    }
                } else {
                    List<Request2> waitingRequests = mWaitingRequests.get(requestUrl);
                    if (waitingRequests != null) {
                        waitingRequests.remove(request);
                        if(waitingRequests.size() == 0 && runningRequest != null) {
                            runningRequest.setHasWaitingRequests(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Delivers the request's own result, frees the URL, and passes request.mResponse to a
     * different running request and to each waiter that can use it. A cache-only receiver takes
     * any response, while a network receiver takes only a network one. Example: a cache-only
     * request completes while network request N waits, so N gets nothing here.
     */
    public void completeRequest(final Request2 request) {
        if (request == null) {
            return;
        }
        Thread thread = createPrepareThread(Priority.LOW);
        thread.start(new Runnable() {
            @Override
            public void run() {
                String requestUrl = request.getRequestUrl();

                Thread thread = createDeliverThread(Priority.LOW);
                request.deliverResult(thread);

                Request2 runningRequest = mRunningRequests.remove(requestUrl);
                if (runningRequest != null && runningRequest != request
                        && (runningRequest.isReadCacheOnly() || !request.isReadCacheOnly())) {
                    Thread d = createDeliverThread(Priority.LOW);
                    runningRequest.deliverResponse(d, request.mResponse);
                }

                List<Request2> waitingRequests = mWaitingRequests.remove(requestUrl);
                if (waitingRequests != null) {
                    for (Request2 req : waitingRequests) {
                        if(req.isReadCacheOnly() || !request.isReadCacheOnly()) { 
                        thread = createDeliverThread(Priority.LOW);
                        req.deliverResponse(thread, request.mResponse);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only takes the request out of its groups; the URL's running and waiting entries are left as
     * they are.
     */
    public void removeRequest(final Request2 request) {
        if (request == null) {
            return;
        }
        Thread thread = createPrepareThread(Priority.LOW);
        thread.start(new Runnable() {
            @Override
            public void run() {
                unregisterRequest(request);
            }
        });
    }

    /**
     * Each call takes a fresh Thread artifact from Doraemon and sets its group, priority and group
     * concurrency; the other create methods follow the same pattern.
     */
    final Thread createDeliverThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(DELIVER_GROUP);
        thread.setPriority(priority);
        thread.setGroupConcurrents(mDeliverConcurrency);
        return thread;
    }

    /**
     * Limiting the prepare group to one concurrent task keeps the bookkeeping tasks that change
     * the unsynchronized maps from overlapping.
     */
    private Thread createPrepareThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(PREPARE_GROUP);
        thread.setPriority(priority);
        thread.setGroupConcurrents(1);
        return thread;
    }

    private Thread createRunThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group(RUN_GROUP);
        thread.setGroupConcurrents(mRunConcurrency);
        return thread;
    }

    private Thread createDownloadThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group(DOWNLOAD_GROUP);
        thread.setGroupConcurrents(mDownloadConcurrency);
        return thread;
    }

    /**
     * The default group cannot be paused. This task runs at NORMAL priority rather than LOW, and
     * creates an empty member list if the group has none yet.
     */
    public void pauseGroup(final String group) {
        if(DEFAULT_REQUEST_GROUP.equals(group) || TextUtils.isEmpty(group)) {
        	return;
        }

        Thread thread = createPrepareThread(Priority.NORMAL);
        thread.start(new Runnable() {
            @Override
            public void run() {
                LinkedList<Request2> requests = mGroupRequests.get(group);
                if (!mPausedGroups.contains(group)) {
                    mPausedGroups.add(group);
                }
                if(requests != null) {
                    for(Request2 request : requests) {
                        request.pauseForGroup(group);
                    }
                } else {
                    requests = new LinkedList<Request2>();
                    mGroupRequests.put(group, requests);
                }
            }
        });
    }

    /**
     * Cancels each member with the force flag, then drops the group's member list and paused mark;
     * unlike pauseGroup, the default group is accepted here.
     */
    public void cancelGroup(final String group, final boolean force) {
        if(TextUtils.isEmpty(group)) {
        	return;
        }
        Thread thread = createPrepareThread(Priority.NORMAL);
        thread.start(new Runnable() {

            @Override
            public void run() {
                LinkedList<Request2> requests = mGroupRequests.get(group);
                if(requests != null) {
                    for(Request2 request : requests) {
                        request.cancelForGroup(group, force);
                    }
                }
                mGroupRequests.remove(group);
                mPausedGroups.remove(group);
            }
        });
    }

    /**
     * The paused mark is cleared first, so requests that join afterwards are not paused.
     */
    public void resumeGroup(final String group) {
        if(TextUtils.isEmpty(group)) {
        	return;
        }
        Thread thread = createPrepareThread(Priority.NORMAL);
        thread.start(new Runnable() {
            @Override
            public void run() {
                mPausedGroups.remove(group);
                LinkedList<Request2> requests = mGroupRequests.get(group);
                if(requests != null && requests.size() > 0) {
                    for(Request2 request : requests) {
                        request.resumeForGroup(group);
                    }
                }
            }
        });
    }

    /**
     * Requests without groups join the default group; all others join each of their groups and are
     * paused for any of those that is currently paused.
     */
    final void registerRequest(Request2 request) {
    	List<String> groups = request.getGroups();
    	if(groups == null || groups.size() == 0) {
            //push to default group
            String group = DEFAULT_REQUEST_GROUP;
            LinkedList<Request2> requests = mGroupRequests.get(group);
            if(requests == null) {
                requests = new LinkedList<Request2>();
                mGroupRequests.put(group, requests);
            }
            requests.add(request);
    	} else {
            for(String g : groups) {
                LinkedList<Request2> requests = mGroupRequests.get(g);
                if(requests == null) {
                    requests = new LinkedList<Request2>();
                    mGroupRequests.put(g, requests);
                }
                requests.add(request);
                if(mPausedGroups.contains(g)) {
                    request.pauseForGroup(g);
                }
            }
    	}
    }

    /**
     * Mirrors registerRequest using the request's current group list, so a group added or dropped
     * since registration changes which lists get cleaned.
     */
    final void unregisterRequest(Request2 request) {
    	List<String> groups = request.getGroups();
        if(groups == null || groups.size() == 0) {
            //remove from default group
            List<Request2> requests = mGroupRequests.get(DEFAULT_REQUEST_GROUP);
            if(requests != null) {
                requests.remove(request);
            }
        } else {
            for(String group : groups) {
                List<Request2> requests = mGroupRequests.get(group);
                if(requests != null) {
                    requests.remove(request);
                }
            }
        }
    }
}
