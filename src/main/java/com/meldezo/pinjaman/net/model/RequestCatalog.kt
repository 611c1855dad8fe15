/*
 * Registers one HTTP request definition per ApiEndpoints key on a RequestConfig base while the
 * class is constructed. Each request block sets a key, a display name and a path, and may add a
 * method and parameter names. Of the 23 entries, 18 use post and 5 keep the default method. Eight
 * use absolute https URLs for the email, shebao and gjj services, and the rest use relative api/
 * paths.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

/**
 * Catalog of request configs: each request block ties an ApiEndpoints value to a display name and a
 * path. Blocks that set no method take the RequestConfig default.
 */
class RequestCatalog : RequestConfig() {
    /**
     * Every entry is added during construction. A new endpoint needs another request block here
     * with its own ApiEndpoints key.
     */
    init {
        // 攒信用调用接口
        request {
            // Differs from the credit score entry below only by the v2 suffix, so each key
            // must stay paired with its own version.
            key(ApiEndpoints.authCenter)
            name("攒信用调用接口")
            url("api/users/auth-center/v2")
        }
        // 认证合一接口
        request {
            key(ApiEndpoints.facePairVerification)
            name("认证合一接口")
            method(RequestMethod.post)
            url("api/authorization/photo/ocr/img-auth")
        }
        // 信用分信息
        request {
            key(ApiEndpoints.creditScore)
            name("信用分信息")
            url("api/users/auth-center")
        }
        // 检测基础授权状态
        request {
            key(ApiEndpoints.authorizationStatus)
            name("检测基础授权状态")
            // The path has two %s slots, the first after users and the second after credit, so it
            // needs two values in that order.
            url("api/authorization/users/%s/credit/%s")
        }
        // 检测高级授权状态
        request {
            key(ApiEndpoints.authorizationSeniorStatus)
            name("检测高级授权状态")
            // Unlike the basic status check above, this path has one %s slot and ends in ?. It is
            // one of only two entries that declare parameter names; the password reset entry is
            // the other.
            url("api/authorization/%s/check?")
            params("userId")
        }
        // 修改授权状态
        request {
            key(ApiEndpoints.authorizationMark)
            name("修改授权状态")
            method(RequestMethod.post)
            url("api/authorization/mark")
        }
        // 登录芝麻信用分
        request {
            key(ApiEndpoints.loginAliScore)
            name("登录芝麻信用分")
            method(RequestMethod.post)
            url("api/authorization/zhima/authorization-url")
        }
        // 运营商获取图片验证码
        request {
            // The mobile entries share the api/authorization/mobile prefix: first-captchas and
            // second-captchas for image codes, sms-tokens and sms-tokens/verify for text codes,
            // plus login and forget-password.
            key(ApiEndpoints.mobileCode)
            name("运营商获取图片验证码")
            method(RequestMethod.post)
            url("api/authorization/mobile/first-captchas")
        }
        // 手机验证码
        request {
            key(ApiEndpoints.mobileSmsCode)
            name("手机验证码")
            method(RequestMethod.post)
            url("api/authorization/mobile/sms-tokens")
        }
        // 邮箱图片验证码
        request {
            key(ApiEndpoints.emailCaptcha)
            name("邮箱图片验证码")
            method(RequestMethod.post)
            // Unlike the api/ paths, this path is a full https URL on another host. The shebao
            // and gjj entries below use the same form.
            url("https://openapi.partner.example/LKBClient/openapi/email/init.json")
        }
        // 邮箱登录
        request {
            key(ApiEndpoints.emailLogin)
            name("邮箱登录")
            method(RequestMethod.post)
            url("https://openapi.partner.example/LKBClient/openapi/email/verifyLogin.json")
        }
        // 好信度登录
        request {
            // The haoxindu and kaola entries follow the same pattern: a post to a single segment
            // under api/authorization, with no slots or parameters.
            key(ApiEndpoints.haoxinduLogin)
            name("好信度登录")
            method(RequestMethod.post)
            url("api/authorization/haoxindu")
        }
        // 登录考拉
        request {
            key(ApiEndpoints.kaolaLogin)
            name("登录考拉")
            method(RequestMethod.post)
            url("api/authorization/kaola")
        }
        // 运营商授权找回密码接口
        request {
            key(ApiEndpoints.auphoneForgetPass)
            name("运营商授权找回密码接口")
            // This path has no %s slot, so phoneNumber and location, named on the next line, are
            // the only inputs this entry declares.
            url("api/authorization/mobile/forget-password?")
            params("phoneNumber", "location")
        }
        // 运营商登录
        request {
            key(ApiEndpoints.phoneLogin)
            name("运营商登录")
            method(RequestMethod.post)
            url("api/authorization/mobile/login")
        }
        // 验证手机口令
        request {
            key(ApiEndpoints.phoneVerify)
            name("验证手机口令")
            method(RequestMethod.post)
            url("api/authorization/mobile/sms-tokens/verify")
        }
        // 获取手机第二张图片验证码
        request {
            key(ApiEndpoints.phoneSecondCaptcha)
            name("获取手机第二张图片验证码")
            method(RequestMethod.post)
            url("api/authorization/mobile/second-captchas")
        }
        // 社保登录信息
        request {
            // The three shebao entries and the three gjj entries share one host and the same file
            // names: login.json, area/getProvinces.json and area/getCitys.json. They differ only
            // in the shebao or gjj segment.
            key(ApiEndpoints.shebaoLoginInfo)
            name("社保登录信息")
            method(RequestMethod.post)
            url("https://openapi.partner.example/LKBClient/openapi/shebao/login.json")
        }
        // 社保获取省列表
        request {
            key(ApiEndpoints.shebaoProvince)
            name("社保获取省列表")
            method(RequestMethod.post)
            url("https://openapi.partner.example/LKBClient/openapi/shebao/area/getProvinces.json")
        }
        // 社保获取市区列表
        request {
            key(ApiEndpoints.shebaoCity)
            name("社保获取市区列表")
            method(RequestMethod.post)
            url("https://openapi.partner.example/LKBClient/openapi/shebao/area/getCitys.json")
        }
        // 公积金登录接口
        request {
            key(ApiEndpoints.gjjLoginInfo)
            name("公积金登录接口")
            method(RequestMethod.post)
            url("https://openapi.partner.example/LKBClient/openapi/gjj/login.json")
        }
        // 公积金获取市地址
        request {
            key(ApiEndpoints.gjjProvince)
            name("公积金获取市地址")
            method(RequestMethod.post)
            url("https://openapi.partner.example/LKBClient/openapi/gjj/area/getProvinces.json")
        }
        // 社保获取市区列表
        request {
            // This path keeps the getCitys spelling of the shebao city entry, and only the gjj
            // segment differs.
            key(ApiEndpoints.gjjCity)
            name("社保获取市区列表")
            method(RequestMethod.post)
            url("https://openapi.partner.example/LKBClient/openapi/gjj/area/getCitys.json")
        }
    }
}
