package com.q1.common.net.httpconnection.entity;

/**
 * 下载结果，body 为空；非 200 时 error 给出原因
 */
public class DownloadResponse extends HttpResponse {
}
