/*
 * Holds the content of one share (text, links, image bytes, and topic, label and footer-image
 * fields) and makes it Java-serializable. Every field except footer_image_urls goes through
 * default serialization. Because android.net.Uri is not Serializable, writeObject stores that list
 * as strings after the default fields, and readObject parses them back into Uri objects. Getters
 * and setters pass references straight through, including the byte array and the list.
 */
package com.q1.sdk.entity;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ThirdShareInfo implements Serializable {
    private String title;
    private String content;
    private String thumbImageUrl;
    private String linkUrl;
    private int urlType;//1:会优先从内存中加载图片  0:会优先从本地加载图片
    private int contentType;
    private byte[] imageData;
    private int source;//1.web  2.game

    /**
     * 发布话题topic_id ,,多个请用,号分隔
     */
    private String hashtag_ids;
    /**
     * 兴趣标签通过Q1接口获取，此为兴趣id
     */
    private String group_label_id;
    /**
     * 图片链接，微信分享无效，微博仅16:9
     */
    private ArrayList<Uri> footer_image_urls;

    /**
     * These are the values for the source field, though setSource does not restrict it to these
     * two.
     */
    public static final int SOURCE_WEB = 1; //web端
    public static final int SOURCE_GAME = 2; //游戏SDK端

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getHashtag_ids() {
        return hashtag_ids;
    }

    public void setHashtag_ids(String hashtag_ids) {
        this.hashtag_ids = hashtag_ids;
    }

    public String getGroup_label_id() {
        return group_label_id;
    }

    public void setGroup_label_id(String group_label_id) {
        this.group_label_id = group_label_id;
    }

    public ArrayList<Uri> getFooter_image_urls() {
        return footer_image_urls;
    }

    public void setFooter_image_urls(ArrayList<Uri> footer_image_urls) {
        this.footer_image_urls = footer_image_urls;
    }

    /**
     * Converts each Uri to its string form and keeps null entries as null; a null list is written
     * as a null object.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ArrayList<Uri> urls = footer_image_urls;
        ArrayList<String> strings = null;
        if (urls != null) {
            strings = new ArrayList<>();
            for (Uri u : urls) {
                strings.add(u == null ? null : u.toString());
            }
        }
        // Clearing the field keeps the Uri list out of defaultWriteObject, which would otherwise
        // fail with NotSerializableException for a non-empty list. The finally block restores the
        // field even if writing throws.
        footer_image_urls = null;
        try {
            out.defaultWriteObject();
        } finally {
            footer_image_urls = urls;
        }
        // The string list is appended after the default fields, so readObject must read it right
        // after defaultReadObject.
        out.writeObject(strings);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        Object saved;
        // The field read by defaultReadObject is null because writeObject cleared it. If the
        // stream holds no following object, OptionalDataException leaves it null.
        try {
            saved = in.readObject();
        } catch (OptionalDataException e) {
            return;
        }
        // A null written list fails this test, so the field stays null; otherwise each string
        // element is turned back into a Uri with Uri.parse.
        if (saved instanceof ArrayList) {
            ArrayList<Uri> urls = new ArrayList<>();
            for (Object s : (ArrayList<?>) saved) {
                urls.add(s == null ? null : Uri.parse((String) s));
            }
            footer_image_urls = urls;
        }
    }

    /**
     * imageData is printed byte by byte through Arrays.toString, so a large image yields a very
     * long string.
     */
    @Override
    public String toString() {
        return "ThirdShareInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", thumbImageUrl='" + thumbImageUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", urlType=" + urlType +
                ", contentType=" + contentType +
                ", imageData=" + Arrays.toString(imageData) +
                ", source=" + source +
                ", hashtag_ids='" + hashtag_ids + '\'' +
                ", group_label_id='" + group_label_id + '\'' +
                ", footer_image_urls=" + footer_image_urls +
                '}';
    }
}
