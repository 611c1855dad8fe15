/*
 * Builds a table of HTTP request definitions for login, registration, captcha, password, device,
 * order-progress and app-info calls. It does this by subclassing RequestConfig and calling its
 * request builder once per endpoint while the instance is constructed. Each block pairs an
 * ApiEndpoints key with a display name and a relative url, and may also set an HTTP method and a
 * list of parameter names. No parameter values or hosts are set here.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

/**
 * All 21 entries are registered in init, so they exist as soon as an instance is constructed; no
 * key is used twice.
 */
class UserRequestModels : RequestConfig() {
    init {
        // 根据用户名登录
        request {
            key(ApiEndpoints.accountLogin)
            name("用户登录")
            url("ex/user/login/form")
            method(RequestMethod.post)
            // imageCodeId and imageCode are the same names registSms declares, so both requests
            // carry the image-captcha fields.
            params("phoneNo", "password", "imageCodeId", "imageCode")
        }
        request {
            key(ApiEndpoints.quickAccountLogin)
            name("用户快速登录")
            // Unlike accountLogin, this block declares no parameter names.
            method(RequestMethod.post)
            url("auth/fast-login")
        }
        // 根据用户名判断是否注册
        request {
            key(ApiEndpoints.checkLoginName)
            name("判断号码是否注册")
            // This block has no method call, so it uses whatever RequestConfig applies by default;
            // getUserInfo and homeLoginToken are the same. The url keeps a %s slot and a trailing
            // question mark.
            url("auth/existing/%s?")
            params("username")
        }

        // 获取个人信息
        request {
            // Has the same url as putUserInfo below; only the key and the post method set there
            // tell the two apart.
            key(ApiEndpoints.getUserInfo)
            name("获取个人信息")
            url("api/users/%s/detail")
        }
        // 提交个人信息
        request {
            key(ApiEndpoints.putUserInfo)
            name("提交个人信息")
            method(RequestMethod.post)
            url("api/users/%s/detail")
        }
        // 修改密码
        request {
            key(ApiEndpoints.reChangePass)
            name("修改密码")
            method(RequestMethod.post)
            url("api/users/%s/password")
        }
        // 首页登陆
        request {
            key(ApiEndpoints.homeLoginToken)
            name("首页登陆Token")
            // Like checkLoginName, the url ends in a question mark and one parameter name is
            // declared.
            url("auth/refresh-token?")
            params("token")
        }
        request {
            key(ApiEndpoints.getCaptchas)
            name("获取验证码")
            method(RequestMethod.post)
            url("api/captchas")
        }

        request {
            key(ApiEndpoints.requestCaptchas)
            name("新版获取验证码，增加图形验证功能")
            url("api/captchas/v2")
            method(RequestMethod.post)
        }

        request {
            key(ApiEndpoints.resetPayPassword)
            name("重置支付密码")
            method(RequestMethod.post)
            // Shares its url with resetPassword below, which additionally declares phoneNo,
            // smsCode and password.
            url("ex/user/login/resetPwd")
        }

        request {
            key(ApiEndpoints.imageCode)
            name("获取图片验证码")
            method(RequestMethod.get)
            url("ex/user/validate/imageCode")
        }

        request {
            key(ApiEndpoints.registSms)
            name("注册页面_获取短信验证码")
            method(RequestMethod.post)
            url("ex/user/validate/smsCode")
            params("phoneNo", "imageCode", "imageCodeId")
        }



        request {
            key(ApiEndpoints.resetPassword)
            name("重置密码")
            method(RequestMethod.post)
            url("ex/user/login/resetPwd")
            // registUser declares the same three names against a different url.
            params("phoneNo", "smsCode", "password")
        }

        request {
            key(ApiEndpoints.registUser)
            name("注册接口")
            method(RequestMethod.post)
            url("ex/user/register/pwd")
            params("phoneNo", "smsCode", "password")
        }

        request {
            key(ApiEndpoints.pushToken)
            name("上传推送token")
            method(RequestMethod.post)
            url("ex/message/notification/savePushToken")
            params("pushToken")
        }

        request {
            key(ApiEndpoints.deviceInfo)
            name("上传设备信息")
            method(RequestMethod.post)
            url("ex/device/uploadDeviceInfo")
            params("deviceInfo")
        }

        request {
            key(ApiEndpoints.userStateInfo)
            name("获取用户订单状态信息")
            method(RequestMethod.get)
            url("ex/order/progress")
        }


        request {
            key(ApiEndpoints.appVersion)
            name("检查版本")
            method(RequestMethod.post)
            url("ex/app/appVersion")
        }

        request {
            key(ApiEndpoints.appProtocol)
            name("注册协议")
            method(RequestMethod.post)
            url("ex/app/platformProtocol")
        }

        request {
            key(ApiEndpoints.appFeedback)
            name("意见反馈")
            method(RequestMethod.post)
            url("ex/personal/feedback")
            params("content")
        }

        request {
            key(ApiEndpoints.appFeedbackPhone)
            name("获取")
            method(RequestMethod.get)
            // Declares no parameter names, like the other get entries userStateInfo and imageCode.
            url("ex/personal/contact")
        }
    }
}
