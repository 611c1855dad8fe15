package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

class SupportRequests : b() {
    init {
        a {
            this.a(ApiEndpoints.userFaq)
            this.b("帮助中心(问题列表)")
            this.c("api/loan-questions")
        }
        a {
            this.a(ApiEndpoints.userSuggestion)
            this.b("意见反馈")
            this.a(RequestMethod.post)
            // The only full URL among these entries; every other path is relative.
            this.c("https://openapi.feedback-host.example/LKBClient/feedback/save.json")
            // Seven names are listed here, the most of any entry in these files.
            this.a("userId", "content", "contact", "currentUser", "appId", "timeunit", "token")
        }
        a {
            this.a(ApiEndpoints.playCenter)
            this.b("活动中心")
            this.c("api/activities?")
            this.a("phone")
        }
    }
}
