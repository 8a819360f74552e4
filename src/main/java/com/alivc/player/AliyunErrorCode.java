/*
 * Pairs each player and downloader outcome with a numeric code and a string-resource id, so one
 * constant gives a listener both a number and a readable message. Callers take getCode for the
 * number and getDescription for the text.
 */
package com.alivc.player;

import android.content.Context;

import com.alivc.player.resources.AlivcResourceIds.StringIds;

/**
 * Error codes of the player and the downloader. Each code carries the id of its description in
 * AlivcResourceIds.StringIds (pinned by res/values/public.xml). The codes stay clear of 100..109,
 * the DownloadError codes that reach the same listeners.
 */
public enum AliyunErrorCode {
    ALIVC_SUCCESS(0, StringIds.alivc_success),
    ALIVC_ERROR_NO_INPUTFILE(4001, StringIds.alivc_err_no_inputfile),
    ALIVC_ERR_INVALID_PARAM(4002, StringIds.alivc_err_invalid_param),
    ALIVC_ERROR_PLAYAUTH_PARSE_FAILED(4003, StringIds.alivc_err_playauth_parse_failed),
    ALIVC_ERR_REQUEST_ERROR(4004, StringIds.alivc_err_request_error),
    ALIVC_ERR_REQUEST_SAAS_SERVER_ERROR(4005, StringIds.alivc_err_request_saas_server_error),
    ALIVC_ERR_DATA_ERROR(4006, StringIds.alivc_err_data_error),
    ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH(4101, StringIds.aliv_err_download_invalid_save_path),
    ALIVC_ERR_DONWLOAD_NO_SPACE(4102, StringIds.alivc_err_download_no_space),
    ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE(4103, StringIds.alivc_err_download_no_encrypt_file),
    ALIVC_ERR_DOWNLOAD_NO_MATCH(4104, StringIds.alivc_err_download_no_match),
    ALIVC_ERR_DOWNLOAD_NO_PERMISSION(4105, StringIds.alivc_err_download_no_permission);

    /**
     * The number given to listeners and put into RequestException. 0 is success, 400x are request
     * failures and 410x are download failures.
     */
    private final int code;
    private final int descriptionId;

    AliyunErrorCode(int code, int descriptionId) {
        this.code = code;
        this.descriptionId = descriptionId;
    }

    public int getCode() {
        return code;
    }

    /**
     * Without a context there is nothing to read the text from, so the constant's name is given.
     */
    public String getDescription(Context context) {
        // For example, with a null context ALIVC_ERR_DATA_ERROR gives "ALIVC_ERR_DATA_ERROR". With
        // a context it gives the string its resource id points to.
        return context == null ? name() : context.getString(descriptionId);
    }
}
