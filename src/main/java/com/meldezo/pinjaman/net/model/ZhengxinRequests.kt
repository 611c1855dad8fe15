package com.meldezo.pinjaman.net.model

import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b
import com.meldezo.pinjaman.net.ApiEndpoints

class ZhengxinRequests  : b() {
    init {
        a {
            a(ApiEndpoints.zhengxinCaptcha)
            b("央行征信获取图片验证码")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/fetch-captcha")
        }
        a {
            a(ApiEndpoints.zhengxinLogin)
            b("征信登录")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/verify-login")
        }
        a {
            a(ApiEndpoints.zhengxinQuestion)
            b("获取央行征信问题")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/query-code/choose-certify")
        }
        a {
            a(ApiEndpoints.zhengxinQuestionSub)
            b("提交央行征信问题答案")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/query-code/submit-kba")
        }
        a {
            // Not the same as zhengxinLogin: this one posts to the query-code verify-login path.
            a(ApiEndpoints.zhengxin1Login)
            b("央行征信登录")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/query-code/verify-login")
        }
        a {
            // Key names such as Registt and Cpatcha are spelled exactly as ApiEndpoints declares
            // them.
            a(ApiEndpoints.zhengxinRegisttCpatcha)
            b("获取注册时征信的图片验证码")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/register/init")
            // The only entry in these files that passes an array, holding the single name "time".
            a(arrayOf("time"))
        }
        a {
            a(ApiEndpoints.zhengxinRegistt)
            b("征信注册")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/register/step-first")
        }
        a {
            a(ApiEndpoints.zhengxinRegistMsg)
            b("央行征信注册短信验证码")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/register/send-msg")
        }
        a {
            a(ApiEndpoints.zhengxinCheckName)
            b("检测央行征信用户名")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/register/check-registered-name")
        }
        a {
            a(ApiEndpoints.zhengxinRegistSecond)
            b("征信注册第二步")
            a(RequestMethod.post)
            c("api/authorization/zhengxin/register/step-second")
        }
        a {
            // Same label as the zhengxinCaptcha entry, but a different key, a query-code path and
            // no post method; tell them apart by key, not label.
            a(ApiEndpoints.yanghangzhengxinCpatcha)
            b("央行征信获取图片验证码")
            c("api/authorization/zhengxin/query-code/init")
        }


    }
}
