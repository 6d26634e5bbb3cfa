/*
 * The data of one majlis event, held as public fields with a setter for most of them and getters
 * for a few. The recitals list is turned into JSON text and back by the nested
 * RecitalsJsonConverter. Being Serializable, a whole event can be put into an Intent or Bundle
 * extra.
 */
package com.pellania.eKithab.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import app.callbacks.SelectionState;

/**
 * One majlis event: a row of the MajlisEvent table (MajlisEventDaoImpl) and the record published
 * under "Majlis Entries".
 */
public class EventModel implements Serializable {
    public int recordId;
    public String eventId;
    public String eventName;
    /**
     * Kept in the database as the text from RecitalsJsonConverter.toJson and read back with
     * fromJson; Java serialization of this object also needs every SelectionState in the list to
     * be Serializable, or it throws NotSerializableException.
     */
    public List<SelectionState> recitals;
    public String eventType;
    public String description;
    public String leadBy;
    public String startDateAndTime;
    /**
     * The Date counterpart of startDateAndTime; both are set through their own setters, and
     * nothing here keeps the two in step.
     */
    public Date startDateAndTimeFormat;
    public String finishingDateAndTime;
    public Date finishingDateAndTimeFormat;
    public String locationUri;
    public String address;
    public String createdBy;
    public String postedDate;
    /**
     * recordId and postedDate have no setter and are assigned directly as fields.
     */
    public String userId;
    public String contactNo;
    /**
     * The read and uploaded flags start as false until set.
     */
    public boolean read;
    public boolean uploaded;
    public String status;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getStartDateAndTime() {
        return startDateAndTime;
    }

    public String getLocationUri() {
        return locationUri;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setRecitals(List<SelectionState> recitals) {
        this.recitals = recitals;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLeadBy(String leadBy) {
        this.leadBy = leadBy;
    }

    public void setStartDateAndTime(String startDateAndTime) {
        this.startDateAndTime = startDateAndTime;
    }

    public void setStartDateAndTimeFormat(Date startDateAndTimeFormat) {
        this.startDateAndTimeFormat = startDateAndTimeFormat;
    }

    public void setFinishingDateAndTime(String finishingDateAndTime) {
        this.finishingDateAndTime = finishingDateAndTime;
    }

    public void setFinishingDateAndTimeFormat(Date finishingDateAndTimeFormat) {
        this.finishingDateAndTimeFormat = finishingDateAndTimeFormat;
    }

    public void setLocationUri(String locationUri) {
        this.locationUri = locationUri;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The recitals are kept as JSON text in the eventRecitals column.
     */
    public static class RecitalsJsonConverter {
        /**
         * A new Gson per call; a null list comes back as the text "null".
         */
        public static String toJson(List<SelectionState> recitals) {
            return new Gson().toJson(recitals);
        }

        public static List<SelectionState> fromJson(String json) {
            // The anonymous TypeToken subclass carries the full generic type, so Gson builds
            // SelectionState elements rather than plain maps; a null string gives back null.
            return new Gson().fromJson(json, new TypeToken<List<SelectionState>>() {}.getType());
        }
    }
}
