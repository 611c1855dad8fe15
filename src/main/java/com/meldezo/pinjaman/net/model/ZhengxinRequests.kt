/*
 * Declares eleven Zhengxin endpoints under one RequestConfig as relative paths, each keyed by its
 * own ApiEndpoints constant. They fall into three path groups: two top-level calls, a query-code
 * group and a register group. Every entry except the last sets POST. As in the sibling configs,
 * nothing here orders the calls or passes data between them; the register step-first, send-msg and
 * step-second paths are only declared, not chained.
 */
package com.meldezo.pinjaman.net.model

import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod
import com.meldezo.pinjaman.net.ApiEndpoints

class ZhengxinRequests  : RequestConfig() {
    init {
        request {
            key(ApiEndpoints.zhengxinCaptcha)
            name("央行征信获取图片验证码")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/fetch-captcha")
        }
        request {
            key(ApiEndpoints.zhengxinLogin)
            name("征信登录")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/verify-login")
        }
        request {
            key(ApiEndpoints.zhengxinQuestion)
            name("获取央行征信问题")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/query-code/choose-certify")
        }
        request {
            key(ApiEndpoints.zhengxinQuestionSub)
            name("提交央行征信问题答案")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/query-code/submit-kba")
        }
        request {
            key(ApiEndpoints.zhengxin1Login)
            name("央行征信登录")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/query-code/verify-login")
        }
        request {
            key(ApiEndpoints.zhengxinRegisttCpatcha)
            name("获取注册时征信的图片验证码")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/register/init")
            // This is the only entry in the three configs that lists a parameter name, here the
            // single name "time".
            params("time")
        }
        request {
            key(ApiEndpoints.zhengxinRegistt)
            name("征信注册")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/register/step-first")
        }
        request {
            key(ApiEndpoints.zhengxinRegistMsg)
            name("央行征信注册短信验证码")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/register/send-msg")
        }
        request {
            key(ApiEndpoints.zhengxinCheckName)
            name("检测央行征信用户名")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/register/check-registered-name")
        }
        request {
            key(ApiEndpoints.zhengxinRegistSecond)
            name("征信注册第二步")
            method(RequestMethod.post)
            url("api/authorization/zhengxin/register/step-second")
        }
        request {
            key(ApiEndpoints.yanghangzhengxinCpatcha)
            name("央行征信获取图片验证码")
            url("api/authorization/zhengxin/query-code/init")
        }


    }
}
