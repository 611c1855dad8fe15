package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfigList
import cz.netlibrary.model.RequestMethod

/**
 * Catalog of request configs: each req block ties an ApiEndpoints value to a display name and a
 * module path. Blocks that set no method take the RequestConfigList default.
 */
class RequestCatalog : RequestConfigList() {
    init {
        // 攒信用调用接口
        req {
            // Differs from the credit score entry below only by the v2 suffix, so each url key
            // must stay paired with its own version.
            url = ApiEndpoints.authCenter()
            name = "攒信用调用接口"
            module = "api/users/auth-center/v2"
        }
        // 认证合一接口
        req {
            url = ApiEndpoints.facePairVerification()
            name = "认证合一接口"
            method = RequestMethod.post
            module = "api/authorization/photo/ocr/img-auth"
        }
        // 信用分信息
        req {
            url = ApiEndpoints.creditScore()
            name = "信用分信息"
            module = "api/users/auth-center"
        }
        // 检测基础授权状态
        req {
            url = ApiEndpoints.authorizationStatus()
            name = "检测基础授权状态"
            // Two %s slots filled in order: the first after users/, the second after credit/. Both
            // values are needed, and in that order.
            module = "api/authorization/users/%s/credit/%s"
        }
        // 检测高级授权状态
        req {
            url = ApiEndpoints.authorizationSeniorStatus()
            name = "检测高级授权状态"
            // Mixes a %s path slot with a trailing "?" and a params list naming userId, so the
            // path value and the userId query name are separate inputs.
            module = "api/authorization/%s/check?"
            params = arrayOf("userId")
        }
        // 修改授权状态
        req {
            url = ApiEndpoints.authorizationMark()
            name = "修改授权状态"
            method = RequestMethod.post
            module = "api/authorization/mark"
        }
        // 登录芝麻信用分
        req {
            url = ApiEndpoints.loginAliScore()
            name = "登录芝麻信用分"
            method = RequestMethod.post
            module = "api/authorization/zhima/authorization-url"
        }
        // 运营商获取图片验证码
        req {
            url = ApiEndpoints.mobileCode()
            name = "运营商获取图片验证码"
            method = RequestMethod.post
            module = "api/authorization/mobile/first-captchas"
        }
        // 手机验证码
        req {
            url = ApiEndpoints.mobileSmsCode()
            name = "手机验证码"
            method = RequestMethod.post
            module = "api/authorization/mobile/sms-tokens"
        }
        // 邮箱图片验证码
        req {
            url = ApiEndpoints.emailCaptcha()
            name = "邮箱图片验证码"
            method = RequestMethod.post
            // Unlike the api/ paths, this module is a full https URL on another host. The shebao
            // and gjj entries below use the same form.
            module = "https://openapi.partner.example/LKBClient/openapi/email/init.json"
        }
        // 邮箱登录
        req {
            url = ApiEndpoints.emailLogin()
            name = "邮箱登录"
            method = RequestMethod.post
            module = "https://openapi.partner.example/LKBClient/openapi/email/verifyLogin.json"
        }
        // 好信度登录
        req {
            url = ApiEndpoints.haoxinduLogin()
            name = "好信度登录"
            method = RequestMethod.post
            module = "api/authorization/haoxindu"
        }
        // 登录考拉
        req {
            url = ApiEndpoints.kaolaLogin()
            name = "登录考拉"
            method = RequestMethod.post
            module = "api/authorization/kaola"
        }
        // 运营商授权找回密码接口
        req {
            url = ApiEndpoints.auphoneForgetPass()
            name = "运营商授权找回密码接口"
            // The trailing "?" leaves room for the query. params lists phoneNumber before
            // location, and the array keeps that order.
            module = "api/authorization/mobile/forget-password?"
            params = arrayOf("phoneNumber", "location")
        }
        // 运营商登录
        req {
            url = ApiEndpoints.phoneLogin()
            name = "运营商登录"
            method = RequestMethod.post
            module = "api/authorization/mobile/login"
        }
        // 验证手机口令
        req {
            url = ApiEndpoints.phoneVerify()
            name = "验证手机口令"
            method = RequestMethod.post
            module = "api/authorization/mobile/sms-tokens/verify"
        }
        // 获取手机第二张图片验证码
        req {
            url = ApiEndpoints.phoneSecondCaptcha()
            name = "获取手机第二张图片验证码"
            method = RequestMethod.post
            module = "api/authorization/mobile/second-captchas"
        }
        // 社保登录信息
        req {
            url = ApiEndpoints.shebaoLoginInfo()
            name = "社保登录信息"
            method = RequestMethod.post
            module = "https://openapi.partner.example/LKBClient/openapi/shebao/login.json"
        }
        // 社保获取省列表
        req {
            url = ApiEndpoints.shebaoProvince()
            name = "社保获取省列表"
            method = RequestMethod.post
            module = "https://openapi.partner.example/LKBClient/openapi/shebao/area/getProvinces.json"
        }
        // 社保获取市区列表
        req {
            url = ApiEndpoints.shebaoCity()
            name = "社保获取市区列表"
            method = RequestMethod.post
            module = "https://openapi.partner.example/LKBClient/openapi/shebao/area/getCitys.json"
        }
        // 公积金登录接口
        req {
            url = ApiEndpoints.gjjLoginInfo()
            name = "公积金登录接口"
            method = RequestMethod.post
            module = "https://openapi.partner.example/LKBClient/openapi/gjj/login.json"
        }
        // 公积金获取市地址
        req {
            url = ApiEndpoints.gjjProvince()
            name = "公积金获取市地址"
            method = RequestMethod.post
            module = "https://openapi.partner.example/LKBClient/openapi/gjj/area/getProvinces.json"
        }
        // 社保获取市区列表
        req {
            url = ApiEndpoints.gjjCity()
            name = "社保获取市区列表"
            method = RequestMethod.post
            module = "https://openapi.partner.example/LKBClient/openapi/gjj/area/getCitys.json"
        }
    }
}
