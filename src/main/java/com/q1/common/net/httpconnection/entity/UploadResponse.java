package com.q1.common.net.httpconnection.entity;

/**
 * 上传结果，body 为服务端返回的内容
 */
public class UploadResponse extends HttpResponse {
}
