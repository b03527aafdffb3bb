/*
 * Provides two shared static executors: execute hands a RequestTask to the scheduled pool, and
 * syncExecute queues a Runnable on a pool that has at most one thread.
 */
package com.tapsdk.tapad.group.config;

import annotation.PublicApi;
import com.tapsdk.tapad.NamedThreadFactory;
import com.tapsdk.tapad.RequestTask;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 管理异步操作的线程池
 */

public class ThreadManager {
  /**
   * 定时任务线程池
   */
  public static final ScheduledExecutorService scheduledExecutor = Executors
      .newScheduledThreadPool(0, new NamedThreadFactory("dirichlet_cmn_scheduled"));

  /**
   * 单线程顺序执行的线程池
   */
  public static final ThreadPoolExecutor singleThreadExecutor =
      new ThreadPoolExecutor(0, 1, 0L,
          TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("dirichlet_cmn_single"),
          new ThreadPoolExecutor.CallerRunsPolicy());

  public static void execute(RequestTask requestTask) {
    scheduledExecutor.execute(requestTask);
  }

  /**
   * 保证在同一个线程中顺序执行
   */
  @PublicApi
  public static void syncExecute(Runnable runnable) {
    // Core size 0, max 1 and an unbounded queue make tasks run one at a time in submission order;
    // with zero keep-alive the idle thread ends and a new one starts on the next task.
    singleThreadExecutor.execute(runnable);
  }
}
