/*
 * Builds a CoreConfiguration through chained calls that append collectors, report sender class
 * names and schedulers while skipping duplicates. Each call mutates the one configuration the
 * builder holds.
 */
package com.alrebex.trace.config

import com.alrebex.trace.collector.Collector
import com.alrebex.trace.scheduler.SenderSchedulerFactory
import com.alrebex.trace.sender.ReportSenderFactory

class CoreConfigurationBuilder {

    val configuration: CoreConfiguration = CoreConfiguration()

    fun addCollector(collect: () -> Collector): CoreConfigurationBuilder {
        val collector = collect()
        // The duplicate check uses equals, so two separate instances of the same collector type
        // are both added unless their equals treats them as equal.
        if (!configuration.collectors.contains(collector)) {
            configuration.collectors.add(collector)
        }
        return this
    }

    fun <T : ReportSenderFactory> addReportSender(reportSenderFactoryClazz: () -> Class<T>): CoreConfigurationBuilder {
        reportSenderFactoryClazz().let {
            // Senders are stored by fully qualified class name, so adding the same factory class
            // twice leaves one entry.
            if (!configuration.reportSenders.contains(it.name))
                configuration.reportSenders.add(it.name)
        }
        return this
    }

    fun addSenderScheduler(senderScheduler: () -> SenderSchedulerFactory): CoreConfigurationBuilder {
        senderScheduler().let {
            if (!configuration.senderSchedulers.contains(it)) {
                configuration.senderSchedulers.add(it)
            }
        }
        return this
    }

    /**
     * Returns the same object the builder keeps changing, so any call made after build() also
     * changes the returned configuration.
     */
    fun build(): CoreConfiguration {
        return configuration
    }

    fun enable(enable: Boolean = true): CoreConfigurationBuilder {
        configuration.enable = enable
        return this
    }
}
