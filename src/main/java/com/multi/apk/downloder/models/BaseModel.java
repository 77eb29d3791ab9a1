/*
 * Abstract class with no fields or methods, so it adds no state or behaviour to a subclass.
 */
package com.multi.apk.downloder.models;

public abstract class BaseModel {

}
