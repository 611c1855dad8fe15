/*
 * Declares six Xuexin endpoints under one RequestConfig, each keyed by an ApiEndpoints constant
 * and each set to POST. Unlike the sibling configs, every URL here is absolute, so these requests
 * name their host directly instead of giving only a path. The entries only declare endpoints:
 * nothing in this file orders the calls or links the captcha, SMS and register steps to each
 * other.
 */
package com.meldezo.pinjaman.net.model

import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod
import com.meldezo.pinjaman.net.ApiEndpoints

class XuexinRequests  : RequestConfig() {
    init {
        request {
            // The first block has no Chinese comment above it; its display name alone marks it as
            // registration.
            key(ApiEndpoints.lkbclientXuexinRegist)
            name("学信注册")
            method(RequestMethod.post)
            url("https://openapi.lender.example/LKBClient/openapi/xuexin/register.json")
        }
        //检测学信手机号码
        request {
            key(ApiEndpoints.lkbclientXuexinCheckPhone)
            name("检测学信手机号码")
            method(RequestMethod.post)
            url("https://openapi.lender.example/LKBClient/openapi/xuexin/checkPhone.json")
        }
        //学信注册-图片验证码
        request {
            key(ApiEndpoints.lkbclientXuexinRegistCaptcha)
            name("获取学信注册图片验证码URL")
            method(RequestMethod.post)
            url("https://openapi.lender.example/LKBClient/openapi/xuexin/show_register_img.json")
        }
        //学信注册-短信验证码
        request {
            key(ApiEndpoints.lkbclientXuexinRegistSms)
            name("获取学信注册短信验证码URL")
            method(RequestMethod.post)
            url("https://openapi.lender.example/LKBClient/openapi/xuexin/sendSms.json")
        }
        //获取学信是否需要图片验证码
        request {
            key(ApiEndpoints.lkbclientXuexinInit)
            name("获取学信是否需要图片验证码")
            method(RequestMethod.post)
            url("https://openapi.lender.example/LKBClient/openapi/xuexin/init.json")
        }
        //学信登录地址
        request {
            key(ApiEndpoints.lkbclientXuexinLogin)
            name("学信登录")
            method(RequestMethod.post)
            url("https://openapi.lender.example/LKBClient/openapi/xuexin/verifyLogin.json")
        }
    }
}
