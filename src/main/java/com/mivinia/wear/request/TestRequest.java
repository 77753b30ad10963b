/*
 * Put at /test with the TestRequestModel's data; only the one-argument constructor marks it
 * urgent.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.TestRequestModel;

public class TestRequest extends BaseDataItemRequest<TestRequestModel> {
    private final String PATH = "/test";

    public TestRequest(TestRequestModel model) {
        super(model);
        setUrgent();
    }

    public TestRequest(TestRequestModel model, boolean addTimestamp) {
        // Leaves the request at default priority, unlike the other constructor.
        super(model, addTimestamp);
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
