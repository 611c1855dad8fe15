package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

/**
 * Each block pairs one ApiEndpoints key with a relative path string. Several paths repeat below,
 * so the key passed first is the only thing that tells those entries apart.
 */
class UserRequestModels : b() {
    init {
        // 根据用户名登录
        a {
            a(ApiEndpoints.instance.accountLogin)
            b("用户登录")
            c("ex/user/login/form")
            a(RequestMethod.post)
            a(arrayOf("phoneNo", "password", "imageCodeId", "imageCode"))
        }
        a {
            a(ApiEndpoints.instance.quickAccountLogin)
            b("用户快速登录")
            a(RequestMethod.post)
            c("auth/fast-login")
        }
        // 根据用户名判断是否注册
        a {
            a(ApiEndpoints.instance.checkLoginName)
            b("判断号码是否注册")
            c("auth/existing/%s?")
            a(arrayOf("username"))
        }

        // 获取个人信息
        a {
            a(ApiEndpoints.instance.getUserInfo)
            b("获取个人信息")
            c("api/users/%s/detail")
        }
        // 提交个人信息
        a {
            // This uses the same path as getUserInfo. Besides the key, only the post method here
            // separates the two entries.
            a(ApiEndpoints.instance.putUserInfo)
            b("提交个人信息")
            a(RequestMethod.post)
            c("api/users/%s/detail")
        }
        // 修改密码
        a {
            a(ApiEndpoints.instance.reChangePass)
            b("修改密码")
            a(RequestMethod.post)
            c("api/users/%s/password")
        }
        // 首页登陆
        a {
            a(ApiEndpoints.instance.homeLoginToken)
            b("首页登陆Token")
            c("auth/refresh-token?")
            a(arrayOf("token"))
        }
        a {
            a(ApiEndpoints.instance.getCaptchas)
            b("获取验证码")
            a(RequestMethod.post)
            c("api/captchas")
        }

        // This is a separate entry beside getCaptchas, not a replacement. The two post to
        // different paths.
        a {
            a(ApiEndpoints.instance.requestCaptchas)
            b("新版获取验证码，增加图形验证功能")
            c("api/captchas/v2")
            a(RequestMethod.post)
        }

        a {
            a(ApiEndpoints.instance.resetPayPassword)
            b("重置支付密码")
            a(RequestMethod.post)
            c("ex/user/login/resetPwd")
        }

        a {
            a(ApiEndpoints.instance.imageCode)
            b("获取图片验证码")
            a(RequestMethod.get)
            c("ex/user/validate/imageCode")
        }

        a {
            a(ApiEndpoints.instance.registSms)
            b("注册页面_获取短信验证码")
            a(RequestMethod.post)
            c("ex/user/validate/smsCode")
            a(arrayOf("phoneNo", "imageCode", "imageCodeId"))
        }



        // This shares its path with resetPayPassword. Only this entry lists parameter names, so a
        // change to one path string must be made in both places to keep them matched.
        a {
            a(ApiEndpoints.instance.resetPassword)
            b("重置密码")
            a(RequestMethod.post)
            c("ex/user/login/resetPwd")
            a(arrayOf("phoneNo", "smsCode", "password"))
        }

        a {
            a(ApiEndpoints.instance.registUser)
            b("注册接口")
            a(RequestMethod.post)
            c("ex/user/register/pwd")
            a(arrayOf("phoneNo", "smsCode", "password"))
        }

        a {
            a(ApiEndpoints.instance.pushToken)
            b("上传推送token")
            a(RequestMethod.post)
            c("ex/message/notification/savePushToken")
            a(arrayOf("pushToken"))
        }

        a {
            a(ApiEndpoints.instance.userStateInfo)
            b("获取用户订单状态信息")
            a(RequestMethod.get)
            c("ex/order/progress")
        }


        a {
            a(ApiEndpoints.instance.appVersion)
            b("检查版本")
            a(RequestMethod.post)
            c("ex/app/appVersion")
        }

        a {
            a(ApiEndpoints.instance.appProtocol)
            b("注册协议")
            a(RequestMethod.post)
            c("ex/app/platformProtocol")
        }

        a {
            a(ApiEndpoints.instance.appFeedback)
            b("意见反馈")
            a(RequestMethod.post)
            c("ex/personal/feedback")
            a(arrayOf("content"))
        }

        a {
            a(ApiEndpoints.instance.appFeedbackPhone)
            b("获取")
            a(RequestMethod.get)
            c("ex/personal/contact")
        }
    }
}
