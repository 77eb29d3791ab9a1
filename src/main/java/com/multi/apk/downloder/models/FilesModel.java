/*
 * Holds one downloaded file's name, path, download date and size, all as strings with plain
 * getters and setters. Any formatting of the date or size is therefore done before the values are
 * set, and each field stays null until it is set.
 */
package com.multi.apk.downloder.models;

public class FilesModel extends BaseModel {
    String fileName;
    String filePath;
    String fileDownloadDate;
    String fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileDownloadDate() {
        return fileDownloadDate;
    }

    public void setFileDownloadDate(String fileDownloadDate) {
        this.fileDownloadDate = fileDownloadDate;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
