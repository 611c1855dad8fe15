package com.meldezo.pinjaman.net.model

import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b
import com.meldezo.pinjaman.net.ApiEndpoints

class XuexinRequests  : b() {
    init {
        a {
            a(ApiEndpoints.lkbclientXuexinRegist)
            b("学信注册")
            a(RequestMethod.post)
            // Every entry here gives a full https URL on its own host instead of a relative
            // api/... path, so a host change means editing all six.
            c("https://openapi.lender.example/LKBClient/openapi/xuexin/register.json")
        }
        //检测学信手机号码
        a {
            a(ApiEndpoints.lkbclientXuexinCheckPhone)
            b("检测学信手机号码")
            a(RequestMethod.post)
            c("https://openapi.lender.example/LKBClient/openapi/xuexin/checkPhone.json")
        }
        //学信注册-图片验证码
        a {
            a(ApiEndpoints.lkbclientXuexinRegistCaptcha)
            b("获取学信注册图片验证码URL")
            a(RequestMethod.post)
            c("https://openapi.lender.example/LKBClient/openapi/xuexin/show_register_img.json")
        }
        //学信注册-短信验证码
        a {
            a(ApiEndpoints.lkbclientXuexinRegistSms)
            b("获取学信注册短信验证码URL")
            a(RequestMethod.post)
            c("https://openapi.lender.example/LKBClient/openapi/xuexin/sendSms.json")
        }
        //获取学信是否需要图片验证码
        a {
            // Per its label, init.json reports whether a picture captcha is needed; the key name
            // lkbclientXuexinInit does not say so.
            a(ApiEndpoints.lkbclientXuexinInit)
            b("获取学信是否需要图片验证码")
            a(RequestMethod.post)
            c("https://openapi.lender.example/LKBClient/openapi/xuexin/init.json")
        }
        //学信登录地址
        a {
            a(ApiEndpoints.lkbclientXuexinLogin)
            b("学信登录")
            a(RequestMethod.post)
            c("https://openapi.lender.example/LKBClient/openapi/xuexin/verifyLogin.json")
        }
    }
}
