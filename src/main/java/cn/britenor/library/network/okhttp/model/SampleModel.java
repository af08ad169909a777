/*
 * Reply whose JSON data array is read into an untyped list, empty by default.
 */
package cn.britenor.library.network.okhttp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SampleModel extends Response {
    @SerializedName("data")
    List<Object> object = new ArrayList<>();
}
