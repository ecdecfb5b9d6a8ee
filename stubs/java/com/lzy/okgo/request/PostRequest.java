// Stand-in for the OkGo HTTP library: a POST request, sent with an empty body.
package com.lzy.okgo.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super("POST", url);
    }
}
