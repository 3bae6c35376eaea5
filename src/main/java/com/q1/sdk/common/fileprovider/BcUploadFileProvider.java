package com.q1.sdk.common.fileprovider;

import androidx.core.content.FileProvider;

/**
 * BC上传文件使用的FileProvider
 */
public class BcUploadFileProvider extends FileProvider {
}
