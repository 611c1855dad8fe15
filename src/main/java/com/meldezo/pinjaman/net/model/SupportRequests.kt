/*
 * Registers the help list, feedback and activity endpoints in one init block. Only feedback uses
 * post and a full absolute address; the other two use relative paths.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

class SupportRequests : RequestConfig() {
    init {
        request {
            this.key(ApiEndpoints.userFaq)
            this.name("帮助中心(问题列表)")
            this.url("api/loan-questions")
        }
        request {
            this.key(ApiEndpoints.userSuggestion)
            this.name("意见反馈")
            this.method(RequestMethod.post)
            // Unlike every other entry here, this is a complete absolute address rather than a
            // path.
            this.url("https://openapi.feedback-host.example/LKBClient/feedback/save.json")
            // Seven parameter names are listed for the feedback post.
            this.params("userId", "content", "contact", "currentUser", "appId", "timeunit", "token")
        }
        request {
            this.key(ApiEndpoints.playCenter)
            this.name("活动中心")
            this.url("api/activities?")
            // The activity list takes the phone number as its only parameter.
            this.params("phone")
        }
    }
}
